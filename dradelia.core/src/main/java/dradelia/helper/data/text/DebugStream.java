package dradelia.helper.data.text;

/**
 * The debug output: off until activated, then DH lines go to the standard output.
 */
public class DebugStream {

	private static boolean active = false;

	public static void activate() {
		active = true;
	}

	public static boolean isActive() {
		return active;
	}
}
