/*
 * Pairs a name with a ValueNode; both public fields start as null.
 */
package GalmeTo;

final class NamedItem {
  public String itemName;
  public ValueNode itemValue;
}
