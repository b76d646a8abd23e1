package GalmeTo;

/**
 * Settings of a provider, named by the provider's prefix.
 */
public class ProviderSettings {
  private final String prefix;

  /**
   * Creates the settings for a prefix.
   */
  public ProviderSettings(String prefix) {
    this.prefix = prefix;
  }
}
