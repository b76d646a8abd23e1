package GalmeTo;

/**
 * Settings of a provider, read from system properties named with the provider's prefix.
 */
public class ProviderSettings {
  private final String prefix;

  /**
   * Creates the settings for a prefix such as "athena.".
   */
  public ProviderSettings(String prefix) {
    this.prefix = prefix == null ? "" : prefix;
  }

  /**
   * Gets the setting of the given name, the system property prefix + name, or null when unset.
   */
  public String get(String name) {
    return PlatformUtils.getSystemProperty(this.prefix + name, null);
  }
}
