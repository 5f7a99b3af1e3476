package dradelia.model.ui.service;

import dradelia.model.ui.service.style.ForegroundStyler;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The program's colours, fonts, layouts and icons. Its fields are made when the class is first
 * used, which is on the UI thread.
 */
public class UiService {

	public static Color COLOR_FG_ERROR = new Color(200, 30, 30);
	public static Color COLOR_FG_NORMAL = new Color(0, 0, 0);
	public static Color COLOR_FG_SECONDARY = new Color(120, 120, 120);
	public static Color COLOR_FG_SUCCESS = new Color(30, 150, 50);
	public static Font FONT_TEXT_NORMAL = font(0, SWT.NORMAL);
	public static Font FONT_TEXT_ERROR = font(0, SWT.ITALIC);
	public static Font FONT_SECTION_TITLE = font(2, SWT.BOLD);
	public static Font FONT_BIG_TITLE = font(6, SWT.BOLD);

	private static Font font(int extraHeight, int style) {
		FontData data = Display.getDefault().getSystemFont().getFontData()[0];
		return new Font(Display.getDefault(), data.getName(), data.getHeight() + extraHeight, style);
	}

	/**
	 * @param code a grey level from 0 (black) to 0xFF (white)
	 */
	public static Color getColor(int code) {
		return new Color(code, code, code);
	}

	public static void setGridLayout(Composite c, int columns) {
		setGridLayout(c, columns, false);
	}

	public static void setGridLayout(Composite c, int columns, boolean equalWidth) {
		c.setLayout(new GridLayout(columns, equalWidth));
	}

	/**
	 * Alignment codes: 9 fills, 1 centres, any other (0, -1) keeps the beginning.
	 */
	public static GridData setGridData(Control c, int h, int v, boolean grabH, boolean grabV) {
		GridData data = new GridData(alignment(h), alignment(v), grabH, grabV);
		c.setLayoutData(data);
		return data;
	}

	private static int alignment(int code) {
		return code == 9 ? SWT.FILL : code == 1 ? SWT.CENTER : SWT.BEGINNING;
	}

	public static void setGridDataAuto(Control c) {
		setGridData(c, 9, 9, true, true);
	}

	public static void setFont(Control c, Font font) {
		c.setFont(font);
	}

	public static void setFontColor(Control c, Color color) {
		c.setForeground(color);
	}

	public static void setBackgroundColor(Control c, int r, int g, int b) {
		c.setBackground(new Color(r, g, b));
	}

	/**
	 * Lays the shell out again and resizes it to its content.
	 */
	public static void reLayoutShell(Shell shell) {
		shell.layout(true, true);
		shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * @return the icon icons/name.png of this bundle
	 */
	public static ImageDescriptor getIcon(String name) {
		return ImageDescriptor.createFromURL(UiService.class.getResource("/icons/" + name + ".png"));
	}

	public static StyledString paintText(String left, String right, Color leftColor, Color rightColor) {
		StyledString text = new StyledString(left, new ForegroundStyler(leftColor));
		text.append(" ");
		text.append(right, new ForegroundStyler(rightColor));
		return text;
	}

	/**
	 * @return text followed by " [inBrackets]", the bracket part in color
	 */
	public static StyledString paintTextWithBrackets(String text, String inBrackets, Color color) {
		StyledString styled = new StyledString(text + " ");
		styled.append("[" + inBrackets + "]", new ForegroundStyler(color));
		return styled;
	}
}
