package GalmeTo;

/**
 * Reads a comparison as a column of the data source against a value or a list of values.
 */
public final class ComparisonTranslator {
  private ComparisonTranslator() {
  }

  /**
   * Fills left with the column and right with the column and its value or values, when the
   * comparison has a known column on the left and a value on the right, a list for IN and NOT IN
   * and a single value otherwise; says false, filling nothing, for any other comparison. The
   * prefix is put before the column name when the column is looked up in the settings.
   */
  public static boolean translate(Comparison comparison, OperandValues left, OperandValues right,
      FormatSettings settings, Operator operator, String prefix) {
    if (!(comparison.getLeft() instanceof ColumnDefinition) || !(comparison.getRight() instanceof ValueNode))
      return false;
    ColumnMeta column = settings.getColumn(prefix + ((ColumnDefinition) comparison.getLeft()).getName());
    ValueNode value = (ValueNode) comparison.getRight();
    boolean listOperator = operator == Operator.IN || operator == Operator.NOT_IN;
    if (column == null || listOperator != (value.getList() != null))
      return false;
    left.column = column;
    right.column = column;
    right.value = value.getValue();
    right.list = value.getList();
    return true;
  }
}
