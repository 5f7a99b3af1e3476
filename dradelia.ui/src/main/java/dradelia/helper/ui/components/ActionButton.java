/*
 * Wraps a double-buffered canvas that paints a rounded box with centred bold text. The box uses
 * the selection colour when enabled and a shadow colour when disabled. Its size comes from the
 * text extent plus margins, unless a size hint or a fixed height is given. The wrapper owns the
 * bold font it creates and frees it when the control is disposed.
 */
package dradelia.helper.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A flat button drawn with its text in a coloured box. Clicks are heard with a mouse listener on
 * getButton(); a disabled button hears none.
 */
public class ActionButton {

	/**
	 * The drawn button control.
	 */
	public static class ButtonControl extends Canvas {

		private String text = "";
		private int marginHeight = 6;
		private int marginWidth = 12;
		private int height = SWT.DEFAULT;

		ButtonControl(Composite parent, int style) {
			super(parent, style | SWT.DOUBLE_BUFFERED);
			addPaintListener(e -> {
				Point size = getSize();
				// The fill colour is picked on each paint, which is why setEnabled has to redraw.
				e.gc.setBackground(getDisplay().getSystemColor(isEnabled() ? SWT.COLOR_LIST_SELECTION
						: SWT.COLOR_WIDGET_NORMAL_SHADOW));
				e.gc.fillRoundRectangle(0, 0, size.x, size.y, 6, 6);
				e.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
				Point extent = e.gc.textExtent(text);
				e.gc.drawText(text, (size.x - extent.x) / 2, (size.y - extent.y) / 2, true);
			});
		}

		public void setMarginHeight(int margin) {
			this.marginHeight = margin;
		}

		public void setMarginWidth(int margin) {
			this.marginWidth = margin;
		}

		@Override
		public Point computeSize(int wHint, int hHint, boolean changed) {
			Point extent = new Point(0, 0);
			if (!text.isEmpty()) {
				org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(this);
				extent = gc.textExtent(text);
				gc.dispose();
			}
			// For a 40 by 15 text with the default margins, the size is 40 + 24 + 16 = 80 wide and
			// 15 + 12 = 27 high. A fixed height from setHeight wins over the text height, but a
			// height hint wins over both.
			return new Point(wHint != SWT.DEFAULT ? wHint : extent.x + 2 * marginWidth + 16,
					hHint != SWT.DEFAULT ? hHint : height != SWT.DEFAULT ? height : extent.y + 2 * marginHeight);
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			// Without this redraw, the colour would only change at the next paint.
			redraw();
		}
	}

	private final ButtonControl button;

	/**
	 * @param size the text's font height in points
	 */
	public ActionButton(Composite parent, int style, int size) {
		button = new ButtonControl(parent, style);
		FontData data = button.getFont().getFontData()[0];
		Font font = new Font(button.getDisplay(), data.getName(), size, SWT.BOLD);
		button.setFont(font);
		// An SWT font must be disposed explicitly, so this one is tied to the button's lifetime.
		button.addListener(SWT.Dispose, e -> font.dispose());
	}

	public ButtonControl getButton() {
		return button;
	}

	public void setHeight(int h) {
		// Nothing is redrawn or laid out here; the height is used at the next layout.
		button.height = h;
	}

	public void setText(String text) {
		button.text = text;
		button.redraw();
		// The parent is laid out again so that computeSize is asked for a size that fits the new
		// text.
		button.getParent().layout();
	}

	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}
}
