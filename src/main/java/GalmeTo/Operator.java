package GalmeTo;

/**
 * The operator of a comparison.
 */
public enum Operator {
  EQUAL, NOT_EQUAL, SMALLER, SMALLER_EQUAL, BIGGER, BIGGER_EQUAL, IS, IS_NOT, IN, NOT_IN
}
