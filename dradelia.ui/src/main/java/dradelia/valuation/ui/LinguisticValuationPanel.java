/*
 * Edits a linguistic valuation with a read-only combo of the fuzzy set domain's label names;
 * choosing one hands its name to setValue, which parses it into a new linguistic valuation.
 */
package dradelia.valuation.ui;

import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.valuation.LinguisticValuation;
import dradelia.entity.valuation.Valuation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Picks one label of a fuzzy set domain.
 */
public class LinguisticValuationPanel extends ValuationPanel {

	@Override
	protected void createEditor(Composite parent, Valuation current) {
		Combo labels = new Combo(parent, SWT.READ_ONLY);
		((FuzzySetDomain) domain).getLabels().forEach(l -> labels.add(l.name));
		// A current value's text preselects its label.
		if (current != null)
			labels.setText(current.getValueAsString());
		labels.addListener(SWT.Selection, e -> setValue(labels.getText()));
	}

	@Override
	protected Valuation newValuation() {
		return new LinguisticValuation((FuzzySetDomain) domain);
	}
}
