package GalmeTo;

/**
 * Reads the rows of a table.
 */
interface TableReader {
}
