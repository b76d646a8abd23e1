package GalmeTo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide runtime options, set as "Key=Value" texts. UseFIPSCompliantAPI=true makes the AWS
 * clients use FIPS endpoints where no endpoint is set.
 */
public class RuntimeConfig {
  private static final Map<String, String> OPTIONS = new ConcurrentHashMap<>();

  /**
   * Sets the option named before the first "=" to the text after it. A text without "=" sets the
   * option to "true".
   */
  public void apply(String option) {
    int eq = option.indexOf('=');
    if (eq < 0) {
      OPTIONS.put(option.trim(), "true");
    } else {
      OPTIONS.put(option.substring(0, eq).trim(), option.substring(eq + 1).trim());
    }
  }

  /**
   * Gets an option, or null when it was never set.
   */
  public static String get(String name) {
    return OPTIONS.get(name);
  }
}
