package GalmeTo;

import java.nio.charset.StandardCharsets;

/**
 * Gathers text.
 */
public class TextBuffer {
	private final StringBuilder text = new StringBuilder();

	/**
	 * Appends text.
	 */
	public void append(String s) {
		this.text.append(s);
	}

	/**
	 * Gets the text gathered so far.
	 */
	public String getText() {
		return this.text.toString();
	}

	/**
	 * Gets the text gathered so far as UTF-8 bytes.
	 */
	public byte[] getBytes() {
		return getText().getBytes(StandardCharsets.UTF_8);
	}
}
