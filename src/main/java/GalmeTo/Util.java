package GalmeTo;

import java.util.Locale;

/**
 * Text helpers.
 */
public final class Util {
	private Util() {
	}
	/**
	 * Lower-cases text independently of the locale; null stays null.
	 */
	public static String toLowerCase(String s) {
		return s == null ? null : s.toLowerCase(Locale.ROOT);
	}
}
