package dradelia.helper.debug;

import dradelia.helper.data.text.DebugStream;

import java.util.Arrays;

/**
 * Debug lines, printed only while the DebugStream is active.
 */
public class DH {

	/**
	 * Prints the object; an array element by element.
	 */
	public static void out(Object o) {
		if (DebugStream.isActive())
			System.out.println("[DH] " + (o instanceof Object[] ? Arrays.deepToString((Object[]) o) : o));
	}

	public static void out(String channel, String message) {
		out("[" + channel + "] " + message);
	}
}
