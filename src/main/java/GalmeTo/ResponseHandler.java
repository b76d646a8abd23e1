/*
 * Collects the character data of a parsed response into a buffer. When enabled, it writes the
 * whole text as one row under the key response at the end of the document.
 */
package GalmeTo;

public class ResponseHandler extends ResponseParserBase{
	public static String RESPONSE_KEY = "response";
	protected TextBuffer body = new TextBuffer();
	/**
	 * When false, endDocument adds no row, though the text is still buffered.
	 */
	private boolean enabled = true;
	
	public ResponseHandler(ExecutionContext c) throws ProviderException {
		super(c);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public String getResponseText() throws ProviderException {
		return body.getText();
	}
	
	public byte[] getResponseBytes() throws ProviderException {
		return body.getBytes();
	}
	
	/**
	 * Other parser events are ignored, so only character data reaches the buffer.
	 */
	@Override public void startElement(String name) {}
	@Override public void setContext(ExecutionContext x) throws ProviderException {}
	@Override public void handleObject(Object v) {}
	@Override public void startDocument() throws ProviderException {}
	
	@Override
	public void characters(char []ch, int start, int length) throws Exception {
		body.append(new String(ch, start, length));
	}
	
	@Override
	public void endDocument() throws ProviderException {
		if(this.enabled){
			// Output is switched on before the value is set and the row added.
			this.context.getOutput().setEnabled(true);
			this.context.setValue(RESPONSE_KEY, this.body.getText());
			this.context.addRow();
			
		}
	}
}
