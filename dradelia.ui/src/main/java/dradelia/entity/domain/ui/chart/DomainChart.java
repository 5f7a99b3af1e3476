package dradelia.entity.domain.ui.chart;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.FuzzySetDomain.Label;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Draws the triangular membership functions of a fuzzy set domain's labels over [0, 1].
 */
public class DomainChart {

	private static final int MARGIN = 30;

	/**
	 * @param margin extra space around the drawing, in pixels
	 */
	public void initialize(Domain domain, Composite parent, int width, int height, int margin) {
		Canvas canvas = new Canvas(parent, SWT.NONE);
		canvas.setSize(width, height);
		canvas.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		canvas.addPaintListener(e -> paint((FuzzySetDomain) domain, e.gc, canvas.getSize().x, canvas.getSize().y,
				MARGIN + margin));
	}

	private void paint(FuzzySetDomain domain, GC gc, int width, int height, int margin) {
		int w = width - 2 * margin, h = height - 2 * margin, bottom = height - margin;
		gc.drawLine(margin, bottom, margin + w, bottom);
		gc.drawLine(margin, bottom, margin, margin);
		gc.drawText("0", margin - 4, bottom + 4, true);
		gc.drawText("1", margin + w - 4, bottom + 4, true);
		for (Label l : domain.getLabels()) {
			int a = margin + (int) (l.a * w), b = margin + (int) (l.b * w), c = margin + (int) (l.c * w);
			gc.drawPolyline(new int[] { a, bottom, b, margin, c, bottom });
			gc.drawText(l.name, b - gc.textExtent(l.name).x / 2, margin - 18, true);
		}
	}

	/**
	 * Marks a ranking on the chart; no caller of this program has one to show.
	 */
	public void displayRanking(Object ranking) {
	}
}
