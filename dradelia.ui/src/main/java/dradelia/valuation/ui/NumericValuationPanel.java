/*
 * Edits a numeric valuation in a text field labelled with the domain's bounds; pressing Enter
 * passes the typed text to setValue, which parses it into a new numeric valuation or shows why it
 * failed.
 */
package dradelia.valuation.ui;

import dradelia.entity.domain.NumericDomain;
import dradelia.entity.valuation.NumericValuation;
import dradelia.entity.valuation.Valuation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Takes a number in the interval of a numeric domain; Enter sets it.
 */
public class NumericValuationPanel extends ValuationPanel {

	@Override
	protected void createEditor(Composite parent, Valuation current) {
		NumericDomain d = (NumericDomain) domain;
		new Label(parent, SWT.NONE).setText("[" + d.getMin() + ", " + d.getMax() + "]");
		Text number = new Text(parent, SWT.BORDER);
		number.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (current != null)
			number.setText(current.getValueAsString());
		// DefaultSelection fires on Enter, not on each keystroke, so partial input is never
		// parsed.
		number.addListener(SWT.DefaultSelection, e -> setValue(number.getText()));
	}

	@Override
	protected Valuation newValuation() {
		return new NumericValuation((NumericDomain) domain);
	}
}
