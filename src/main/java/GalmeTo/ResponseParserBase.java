package GalmeTo;

import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The base class of the parsers of an XML response: parse reads the response and calls back
 * startDocument, startElement for each element, characters for its text and endDocument.
 */
public abstract class ResponseParserBase {
	/**
	 * The context the parsed values go to.
	 */
	protected ExecutionContext context;

	/**
	 * Creates the parser.
	 * 
	 * @param c the context the parsed values go to
	 */
	public ResponseParserBase(ExecutionContext c) throws ProviderException {
		this.context = c;
	}

	/**
	 * Reads a response and calls back the parse callbacks.
	 * 
	 * @param response the XML response
	 */
	public void parse(InputStream response) throws ProviderException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(response, new DefaultHandler() {
				@Override
				public void startDocument() throws SAXException {
					try {
						ResponseParserBase.this.startDocument();
					} catch (ProviderException e) {
						throw new SAXException(e);
					}
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					ResponseParserBase.this.startElement(qName);
				}

				@Override
				public void characters(char[] ch, int start, int length) throws SAXException {
					try {
						ResponseParserBase.this.characters(ch, start, length);
					} catch (Exception e) {
						throw new SAXException(e);
					}
				}

				@Override
				public void endDocument() throws SAXException {
					try {
						ResponseParserBase.this.endDocument();
					} catch (ProviderException e) {
						throw new SAXException(e);
					}
				}
			});
		} catch (SAXException e) {
			if (e.getException() instanceof ProviderException) {
				throw (ProviderException) e.getException();
			}
			throw new ProviderException("The response could not be parsed: " + e.getMessage());
		} catch (Exception e) {
			throw new ProviderException("The response could not be parsed: " + e.getMessage());
		}
	}

	/**
	 * Called when the response starts.
	 */
	public abstract void startDocument() throws ProviderException;

	/**
	 * Called when an element starts.
	 * 
	 * @param name the name of the element
	 */
	public abstract void startElement(String name);

	/**
	 * Called with text of the response.
	 * 
	 * @param ch the characters
	 * @param start the first of the characters to use
	 * @param length the number of characters to use
	 */
	public abstract void characters(char[] ch, int start, int length) throws Exception;

	/**
	 * Called with a value that reaches the parser as an object rather than as text.
	 * 
	 * @param v the value
	 */
	public abstract void handleObject(Object v);

	/**
	 * Called when the response ends.
	 */
	public abstract void endDocument() throws ProviderException;

	/**
	 * Sets the context the parsed values go to.
	 * 
	 * @param x the context
	 */
	public abstract void setContext(ExecutionContext x) throws ProviderException;
}
