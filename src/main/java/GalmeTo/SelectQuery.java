package GalmeTo;

/**
 * A SELECT query: the body of SelectCore with a WHERE condition and the condition its FROM
 * entry is joined over.
 */
public class SelectQuery extends SelectCore {
  private Condition where;
  private Condition condition;

  /**
   * Creates the query; where, groupBy, having and alias may be null.
   */
  public SelectQuery(ColumnList<SelectItem> columns, ColumnList<TableName> from, Condition where,
      ColumnList<Expression> groupBy, ColumnList<Expression> having, String alias) {
    super(columns, from, groupBy, having, alias);
    this.where = where;
  }

  /**
   * Gets the WHERE condition, or null.
   */
  public Condition getWhere() {
    return this.where;
  }

  /**
   * Sets the WHERE condition; null removes it.
   */
  public void setWhere(Condition where) {
    this.where = where;
  }

  /**
   * Sets the select list.
   */
  public void setColumns(ColumnList<SelectItem> columns) {
    this.columns = columns;
  }

  /**
   * Makes the table the only entry of the FROM list.
   */
  public void setFrom(TableName table) {
    this.from = new ColumnList<TableName>();
    this.from.add(table);
  }

  /**
   * Gets the condition the FROM entry is joined over, or null.
   */
  public Condition getCondition() {
    return this.condition;
  }

  /**
   * Sets the condition the FROM entry is joined over.
   */
  public void setCondition(Condition condition) {
    this.condition = condition;
  }
}
