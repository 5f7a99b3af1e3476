package dradelia.helper;

public class StringHelper {

	/**
	 * The form of a name in table headers: one line, blanks collapsed, so that it survives a
	 * tab-separated copy and paste.
	 */
	public static String Draw(String s) {
		return s == null ? "" : s.replaceAll("\\s+", " ").trim();
	}
}
