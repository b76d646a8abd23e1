package GalmeTo;

/**
 * A named value queried from or set on a component.
 */
public class MessageContext {
	private String name;
	private String value;
	private boolean query;
	/**
	 * Creates the context.
	 * @param name The name of the value.
	 * @param value The value set, or null for a query.
	 * @param query Whether the value is queried.
	 */
	public MessageContext(String name, String value, boolean query) {
		this.name = name;
		this.value = value;
		this.query = query;
	}
	/**
	 * Whether the context names the given value, ignoring case.
	 */
	public boolean isEvent(String name) {
		return this.name != null && this.name.equalsIgnoreCase(name);
	}
	/**
	 * Whether the value is queried rather than set.
	 */
	public boolean isQuery() {
		return query;
	}
	/**
	 * The value set.
	 */
	public String getValue() {
		return value;
	}
}
