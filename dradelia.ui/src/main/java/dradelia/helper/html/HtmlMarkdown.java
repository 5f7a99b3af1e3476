package dradelia.helper.html;

import java.io.IOException;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.Bundle;

/**
 * Shows markdown text rendered as HTML in a browser control.
 */
public class HtmlMarkdown {

	private final Browser browser;
	private String markdown;
	private Bundle bundle;

	public HtmlMarkdown(Composite parent) {
		browser = new Browser(parent, SWT.NONE);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	/**
	 * @param markdown the markdown text; null shows an empty page
	 */
	public void setFile(String markdown) {
		setFile(markdown, null);
	}

	/**
	 * @param bundle relative links and images resolve against its root
	 */
	public void setFile(String markdown, Bundle bundle) {
		this.markdown = markdown;
		this.bundle = bundle;
	}

	public void render() {
		String base = "";
		if (bundle != null) {
			try {
				base = "<base href='" + FileLocator.toFileURL(bundle.getEntry("/")) + "'>";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String body = markdown == null ? ""
				: HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
		browser.setText("<html><head><meta charset='utf-8'>" + base
				+ "</head><body style='font-family:sans-serif'>" + body + "</body></html>");
	}
}
