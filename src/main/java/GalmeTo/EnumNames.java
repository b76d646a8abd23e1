package GalmeTo;

/**
 * Names of enumerated values.
 */
public final class EnumNames {
	private static final String[] SEVERITIES = { "warning", "failure" };

	private EnumNames() {
	}

	/**
	 * Gets the name of an error severity: 0 is warning, 1 is failure; any other value is written as
	 * its number.
	 */
	public static String severityName(int severity) {
		return severity >= 0 && severity < SEVERITIES.length ? SEVERITIES[severity] : String.valueOf(severity);
	}
}
