package GalmeTo;

import java.util.ArrayList;

/**
 * An ordered list of parts of a statement: columns, arguments, tables of a FROM list or column
 * specs.
 */
public class ColumnList<T> extends ArrayList<T> {
}
