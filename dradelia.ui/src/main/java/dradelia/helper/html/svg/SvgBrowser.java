/*
 * Wraps a browser control that shows the SVG of a sorting diagram inside a small HTML page.
 */
package dradelia.helper.html.svg;

import dradelia.entity.sorting.ui.SortingDiagram;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows a diagram's SVG in a browser control.
 */
public class SvgBrowser {

	private final Browser browser;
	private SortingDiagram canvas;

	public SvgBrowser(Composite parent) {
		browser = new Browser(parent, SWT.NONE);
	}

	public void setCanvas(SortingDiagram canvas) {
		this.canvas = canvas;
	}

	public void render() {
		// The diagram must be set first; toSvg runs on each render, so new profiles show up at the
		// next call.
		browser.setText("<html><body style='margin:8px'>" + canvas.toSvg() + "</body></html>");
	}
}
