/*
 * Stand-in for the Nebula Opal notifier (not served by the registries reached here), written from
 * this program's calls alone: only the members the program uses.
 */
package org.eclipse.nebula.widgets.opal.notifier;

/**
 * Called when the user clicks a notification.
 */
public interface INotificationClickedListener {
	void onNotificationClick();
}
