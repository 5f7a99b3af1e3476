/*
 * Adds one empty composite to the part's parent when the framework creates the part, leaving only
 * blank space.
 */
package dradelia.application.control;

import javax.annotation.PostConstruct;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class SpacerControl {
	@PostConstruct
	public void postConstruct(Composite parent){
		Composite body = new Composite(parent, SWT.NONE);
		body.setLayout(new FillLayout());
	}
}
