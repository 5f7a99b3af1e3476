/*
 * Colours one part of a StyledString: applyStyles sets only the foreground of the text style it is
 * given, leaving its other fields as they were.
 */
package dradelia.model.ui.service.style;

import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.TextStyle;

/**
 * Paints a styled string part in one foreground colour.
 */
public class ForegroundStyler extends Styler {

	private final Color foreground;

	public ForegroundStyler(Color foreground) {
		this.foreground = foreground;
	}

	@Override
	public void applyStyles(TextStyle textStyle) {
		textStyle.foreground = foreground;
	}
}
