package GalmeTo;

/**
 * Helpers for function names.
 */
public final class FunctionUtil {
  private FunctionUtil() {
  }

  /**
   * Whether two function names are the same, ignoring case.
   */
  public static boolean sameName(String a, String b) {
    return ByteUtil.equalsIgnoreCase(a, b);
  }
}
