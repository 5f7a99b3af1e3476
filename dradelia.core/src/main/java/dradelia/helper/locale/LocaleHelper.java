package dradelia.helper.locale;

/**
 * Keeps the code of the current language, such as "en" or "es".
 */
public class LocaleHelper {

	private static String locale = "en";

	public static void setLocale(String code) {
		locale = code;
	}

	public static String getLocale() {
		return locale;
	}
}
