package GalmeTo;

/**
 * Creates provider settings.
 */
public final class ProviderSettingsFactory {
  private ProviderSettingsFactory() {
  }

  /**
   * Creates the settings of the provider with the given prefix.
   */
  public static ProviderSettings create(String prefix) {
    return new ProviderSettings(prefix);
  }
}
