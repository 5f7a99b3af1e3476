/*
 * Stand-in for the Nebula Opal notifier (not served by the registries reached here), written from
 * this program's calls alone: only the members the program uses.
 */
package org.eclipse.nebula.widgets.opal.notifier;

import org.eclipse.swt.graphics.RGB;

/**
 * The colour themes of a notification.
 */
public class NotifierColorsFactory {

	public enum NotifierTheme {
		YELLOW_THEME(new RGB(255, 244, 194), new RGB(80, 60, 0)),
		BLUE_THEME(new RGB(214, 229, 245), new RGB(10, 40, 90));

		final RGB background;
		final RGB foreground;

		NotifierTheme(RGB background, RGB foreground) {
			this.background = background;
			this.foreground = foreground;
		}
	}
}
