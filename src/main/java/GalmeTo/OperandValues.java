package GalmeTo;

import java.util.List;

/**
 * One side of a comparison as a WHERE clause needs it: the column, and the single value or the
 * list of values compared with it.
 */
public class OperandValues {
  ColumnMeta column;
  String value;
  List<String> list;

  /**
   * Gets the column.
   */
  public ColumnMeta getColumn() {
    return this.column;
  }

  /**
   * Gets the single value, or null.
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Gets the list of values, or null for a single value.
   */
  public List<String> getList() {
    return this.list;
  }
}
