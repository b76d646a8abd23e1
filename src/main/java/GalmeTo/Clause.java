package GalmeTo;

/**
 * The clause of a query a client filter belongs to.
 */
public enum Clause {
  Where
}
