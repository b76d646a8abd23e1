/*
 * Plain mutable holder for one header's data: the three shorter constructors fill in a null
 * description or an enabled value of true and pass on to the four-argument one. Every other field
 * starts at its Java default and changes only through its setter.
 */
package GalmeTo;

/**
 * A request header of a client: its name and value, whether it is sent (enabled), and what a user
 * interface shows of it. The core sends every enabled header that has a name.
 */
class HeaderEntry {
	private String name;
	private String value;
	private String tag;
	private String description;
	private String title;
	/**
	 * Starts true so the no-argument constructor gives an enabled header; the four-argument
	 * constructor overwrites it with its argument.
	 */
	private boolean enabled = true;
	private boolean mandatory;
	/**
	 * No constructor takes this, so it stays 0 until setOrder is called.
	 */
	private int order;
	private String hint;
	private boolean required;
	private String comment;
	private boolean sensitive;
	private boolean hidden;
	/**
	 * No constructor takes this either, so it stays 0 until setLength is called.
	 */
	private int length;

	/**
	 * Creates an enabled header with no name.
	 */
	HeaderEntry() {
	}

	/**
	 * Gives an enabled header with no description, the same as calling the four-argument
	 * constructor with null and true.
	 */
	HeaderEntry(String name, String value) {
		this(name, value, null, true);
	}

	HeaderEntry(String name, String value, String description) {
		this(name, value, description, true);
	}

	/**
	 * Passing false keeps the header in the list but marks it as not sent.
	 */
	HeaderEntry(String name, String value, boolean enabled) {
		this(name, value, null, enabled);
	}

	HeaderEntry(String name, String value, String description, boolean enabled) {
		this.name = name;
		this.value = value;
		this.description = description;
		this.enabled = enabled;
	}

	String getName() {
		return this.name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getValue() {
		return this.value;
	}

	void setValue(String value) {
		this.value = value;
	}

	String getTag() {
		return this.tag;
	}

	void setTag(String tag) {
		this.tag = tag;
	}

	String getDescription() {
		return this.description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	String getTitle() {
		return this.title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	boolean isEnabled() {
		return this.enabled;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	boolean isMandatory() {
		return this.mandatory;
	}

	int getOrder() {
		return this.order;
	}

	void setOrder(int order) {
		this.order = order;
	}

	String getHint() {
		return this.hint;
	}

	void setHint(String hint) {
		this.hint = hint;
	}

	boolean isRequired() {
		return this.required;
	}

	void setRequired(boolean required) {
		this.required = required;
	}

	String getComment() {
		return this.comment;
	}

	void setComment(String comment) {
		this.comment = comment;
	}

	boolean isSensitive() {
		return this.sensitive;
	}

	void setSensitive(boolean sensitive) {
		this.sensitive = sensitive;
	}

	boolean isHidden() {
		return this.hidden;
	}

	void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	int getLength() {
		return this.length;
	}

	void setLength(int length) {
		this.length = length;
	}
}
