package GalmeTo;

/**
 * The body of a SELECT: its columns, FROM list, GROUP BY, HAVING and alias.
 */
public abstract class SelectCore implements Cloneable {
  ColumnList<SelectItem> columns;
  ColumnList<TableName> from;
  private ColumnList<Expression> groupBy;
  private ColumnList<Expression> having;
  private String alias;

  /**
   * Creates the body; groupBy, having and alias may be null.
   */
  protected SelectCore(ColumnList<SelectItem> columns, ColumnList<TableName> from, ColumnList<Expression> groupBy,
      ColumnList<Expression> having, String alias) {
    this.columns = columns;
    this.from = from;
    this.groupBy = groupBy;
    this.having = having;
    this.alias = alias;
  }

  /**
   * Gets the select list.
   */
  public ColumnList<SelectItem> getColumns() {
    return this.columns;
  }

  /**
   * Gets the first entry of the FROM list, or null when there is none.
   */
  public TableName getFrom() {
    return this.from == null || this.from.isEmpty() ? null : this.from.get(0);
  }

  /**
   * Gets the GROUP BY expressions, or null.
   */
  public ColumnList<Expression> getGroupBy() {
    return this.groupBy;
  }

  /**
   * Gets the HAVING conditions, or null.
   */
  public ColumnList<Expression> getHaving() {
    return this.having;
  }

  /**
   * Gets the alias, or null.
   */
  public String getAlias() {
    return this.alias;
  }

  /**
   * Copies the body; the copy has its own select and FROM lists, holding the same entries.
   */
  @Override
  public SelectCore clone() {
    try {
      SelectCore copy = (SelectCore) super.clone();
      copy.columns = copyOf(this.columns);
      copy.from = copyOf(this.from);
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  private static <T> ColumnList<T> copyOf(ColumnList<T> list) {
    if (list == null)
      return null;
    ColumnList<T> copy = new ColumnList<T>();
    copy.addAll(list);
    return copy;
  }
}
