package GalmeTo;

import java.util.Arrays;
import java.util.List;

/**
 * What a WHERE clause is written with: the columns of the data source.
 */
public class FormatSettings {
  private final List<ColumnMeta> columns;

  /**
   * Creates the settings with the columns of the data source.
   */
  public FormatSettings(ColumnMeta... columns) {
    this.columns = Arrays.asList(columns);
  }

  /**
   * Gets the column of that name, ignoring case, or null.
   */
  public ColumnMeta getColumn(String name) {
    for (ColumnMeta column : this.columns) {
      if (ByteUtil.equalsIgnoreCase(column.getName(), name))
        return column;
    }
    return null;
  }
}
