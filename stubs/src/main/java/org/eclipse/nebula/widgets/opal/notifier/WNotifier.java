/*
 * Stand-in for the Nebula Opal notifier (not served by the registries reached here), written from
 * this program's calls alone: only the members the program uses.
 */
package org.eclipse.nebula.widgets.opal.notifier;

import org.eclipse.nebula.widgets.opal.notifier.NotifierColorsFactory.NotifierTheme;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A small popup in the bottom right corner of the screen with a title and a text. It closes after
 * its timeout, and a click on it calls the click listener.
 */
public class WNotifier {

	private final String title;
	private final String text;
	private final NotifierTheme theme;
	private INotificationClickedListener listener;
	private boolean closeOnClick = true;
	private int timeout = 4;
	private Shell shell;

	public WNotifier(String title, String text) {
		this(title, text, NotifierTheme.YELLOW_THEME);
	}

	public WNotifier(String title, String text, NotifierTheme theme) {
		this.title = title;
		this.text = text;
		this.theme = theme;
	}

	public WNotifier onClick(INotificationClickedListener listener, boolean closeOnClick) {
		this.listener = listener;
		this.closeOnClick = closeOnClick;
		return this;
	}

	public WNotifier withCloseOnClick(boolean close) {
		this.closeOnClick = close;
		return this;
	}

	/**
	 * @param t seconds before the popup closes by itself
	 */
	public WNotifier withTimeout(int t) {
		this.timeout = t;
		return this;
	}

	/**
	 * Shows the popup; call it on the UI thread.
	 */
	public void send() {
		Display display = Display.getDefault();
		shell = new Shell(display, SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL);
		shell.setLayout(new GridLayout(1, false));
		Color background = new Color(theme.background);
		Color foreground = new Color(theme.foreground);
		shell.setBackground(background);
		FontData data = display.getSystemFont().getFontData()[0];
		Font bold = new Font(display, data.getName(), data.getHeight(), SWT.BOLD);
		shell.addListener(SWT.Dispose, e -> bold.dispose());
		Label titleLabel = new Label(shell, SWT.NONE);
		titleLabel.setText(title == null ? "" : title);
		titleLabel.setFont(bold);
		Label textLabel = new Label(shell, SWT.WRAP);
		textLabel.setText(text == null ? "" : text);
		textLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Listener click = e -> {
			if (listener != null)
				listener.onNotificationClick();
			if (closeOnClick && !shell.isDisposed())
				shell.dispose();
		};
		for (Control c : new Control[] { shell, titleLabel, textLabel }) {
			c.setBackground(background);
			c.setForeground(foreground);
			c.addListener(SWT.MouseUp, click);
		}
		Point size = shell.computeSize(300, SWT.DEFAULT);
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		shell.setBounds(area.x + area.width - size.x - 10, area.y + area.height - size.y - 10, size.x, size.y);
		shell.open();
		display.timerExec(timeout * 1000, () -> {
			if (!shell.isDisposed())
				shell.dispose();
		});
	}
}
