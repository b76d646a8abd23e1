package GalmeTo;

/**
 * The licence check of the provider. No licence is installed in this build and none can be made,
 * so the check always refuses.
 */
public final class LicenseManager {
  private static final String NO_LICENSE = "No license is installed.";
  private static final TelemetryClient TELEMETRY = new TelemetryClient();

  private LicenseManager() {
  }

  /**
   * Describes the installed licence, which is none.
   */
  public static String getLicenseDesc() {
    return NO_LICENSE;
  }

  /**
   * Gets the serial number of the installed licence. With no licence installed this always fails;
   * the arguments are optional outputs and are left untouched.
   */
  public static String getSerialNumber(boolean[] isTrial, boolean[] isExpired, int[] daysLeft) throws ProviderException {
    throw new ProviderException(NO_LICENSE);
  }

  /**
   * Gets the telemetry client, which sends nothing.
   */
  public static TelemetryClient getTelemetryInstance() {
    return TELEMETRY;
  }
}
