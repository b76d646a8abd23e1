package GalmeTo;

/**
 * An entry of a FROM list: a table, a subquery, a table function or a nested entry in
 * parentheses, with its alias, hints, options and the join that follows it.
 */
public class TableName {
	private final String catalog;
	private final String schema;
	private final String name;
	private final String alias;
	private final JoinOperand join;
	private final TableName nested;
	private final SelectCore subquery;
	private final FunctionExpression tableFunction;
	private final String hints;
	private final String options;
	private boolean lateral;

	/**
	 * Creates a table by its name.
	 */
	public TableName(String name) {
		this(null, null, name, null);
	}

	/**
	 * Creates a table function entry.
	 */
	public TableName(FunctionExpression tableFunction) {
		this(null, null, null, null, null, null, null, tableFunction, null, null);
	}

	/**
	 * Creates an entry holding another in parentheses.
	 */
	public TableName(String alias, TableName nested) {
		this(null, null, null, alias, null, nested, null, null, null, null);
	}

	/**
	 * Creates a subquery entry.
	 */
	public TableName(SelectCore subquery, String alias) {
		this(subquery, null, alias);
	}

	/**
	 * Creates a table by catalog, schema and name; either of the first two may be null.
	 */
	public TableName(String catalog, String schema, String name) {
		this(catalog, schema, name, null);
	}

	/**
	 * Creates a subquery entry with a name and an alias.
	 */
	public TableName(SelectCore subquery, String name, String alias) {
		this(null, null, name, alias, null, null, subquery, null, null, null);
	}

	/**
	 * Creates a table by catalog, schema, name and alias.
	 */
	public TableName(String catalog, String schema, String name, String alias) {
		this(catalog, schema, name, alias, null, null, null, null, null, null);
	}

	/**
	 * Creates an entry from all its parts; any of them may be null.
	 */
	public TableName(String catalog, String schema, String name, String alias, JoinOperand join, TableName nested,
			SelectCore subquery, FunctionExpression tableFunction, String hints, String options) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.alias = alias;
		this.join = join;
		this.nested = nested;
		this.subquery = subquery;
		this.tableFunction = tableFunction;
		this.hints = hints;
		this.options = options;
	}

	/**
	 * Gets the catalog, or null.
	 */
	public String getCatalog() {
		return this.catalog;
	}

	/**
	 * Gets the schema, or null.
	 */
	public String getSchema() {
		return this.schema;
	}

	/**
	 * Gets the table name, or null.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Gets the alias, or null.
	 */
	public String getAlias() {
		return this.alias;
	}

	/**
	 * Gets the join that follows this entry, or null.
	 */
	public JoinOperand getJoin() {
		return this.join;
	}

	/**
	 * Whether a join follows this entry.
	 */
	public boolean hasJoin() {
		return this.join != null;
	}

	/**
	 * Gets the entry in parentheses, or null.
	 */
	public TableName getNested() {
		return this.nested;
	}

	/**
	 * Whether this entry holds another in parentheses.
	 */
	public boolean isNested() {
		return this.nested != null;
	}

	/**
	 * Gets the subquery, or null.
	 */
	public SelectCore getSubquery() {
		return this.subquery;
	}

	/**
	 * Whether this entry is a subquery.
	 */
	public boolean isSubquery() {
		return this.subquery != null;
	}

	/**
	 * Gets the table function, or null.
	 */
	public FunctionExpression getTableFunction() {
		return this.tableFunction;
	}

	/**
	 * Whether this entry is a table function.
	 */
	public boolean isTableFunction() {
		return this.tableFunction != null;
	}

	/**
	 * Whether this entry is the UNNEST table function.
	 */
	public boolean isUnnest() {
		return this.tableFunction != null && ByteUtil.equalsIgnoreCase(this.tableFunction.getName(), "UNNEST");
	}

	/**
	 * Whether this entry is marked LATERAL.
	 */
	public boolean isLateral() {
		return this.lateral;
	}

	/**
	 * Marks this entry LATERAL or not.
	 */
	public void setLateral(boolean lateral) {
		this.lateral = lateral;
	}

	/**
	 * Gets the table hints, or null.
	 */
	public String getHints() {
		return this.hints;
	}

	/**
	 * Gets the table options, or null.
	 */
	public String getOptions() {
		return this.options;
	}
}
