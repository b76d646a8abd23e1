package GalmeTo;

/**
 * The operator joining the two sides of a logical expression.
 */
public enum LogicalOperator {
  And, Or
}
