package GalmeTo;

/**
 * The kind of an ALTER TABLE action.
 */
public enum AlterActionType {
    ADD_COLUMN, ALTER_COLUMN, DROP_COLUMN, RENAME_TABLE, RENAME_COLUMN
}
