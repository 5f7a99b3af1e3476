/*
 * Holds one label of a fuzzy set domain, found by name from the trimmed text. A name for which
 * getLabel returns null is rejected with a message listing every label of the domain. The old
 * label is kept on any failure, and with no label the text is empty.
 */
package dradelia.entity.valuation;

import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.FuzzySetDomain.Label;
import dradelia.entity.valuation.exception.InvalidValueException;

import java.util.stream.Collectors;

/**
 * A label of a fuzzy set domain.
 */
public class LinguisticValuation extends Valuation {

	private Label label;

	public LinguisticValuation(FuzzySetDomain domain) {
		super(domain);
	}

	@Override
	public void setValueFromString(String text) throws InvalidValueException {
		FuzzySetDomain domain = (FuzzySetDomain) getDomain();
		// checkText throws for null or blank text before the lookup, so getLabel only ever sees
		// trimmed, non-blank text.
		Label found = domain.getLabel(checkText(text));
		if (found == null)
			throw new InvalidValueException("'" + text + "' is not a label of " + domain.getName() + " ("
					+ domain.getLabels().stream().map(l -> l.name).collect(Collectors.joining(", ")) + ")");
		label = found;
	}

	@Override
	public String getValueAsString() {
		return label == null ? "" : label.name;
	}
}
