/*
 * Holds a double checked against the min and max of a numeric domain. Text that is blank,
 * unparseable or out of range throws InvalidValueException and leaves the previous value in place.
 */
package dradelia.entity.valuation;

import dradelia.entity.domain.NumericDomain;
import dradelia.entity.valuation.exception.InvalidValueException;

/**
 * A number in the interval of a numeric domain.
 */
public class NumericValuation extends Valuation {

	private double value;

	public NumericValuation(NumericDomain domain) {
		super(domain);
	}

	@Override
	public void setValueFromString(String text) throws InvalidValueException {
		NumericDomain domain = (NumericDomain) getDomain();
		String interval = " [" + domain.getMin() + ", " + domain.getMax() + "] of " + domain.getName();
		double v;
		try {
			v = Double.parseDouble(checkText(text));
		} catch (NumberFormatException e) {
			throw new InvalidValueException("'" + text + "' is not a number in" + interval);
		}
		// Both bounds are inclusive: with [0, 10], 10 is accepted and 10.5 is rejected.
		if (v < domain.getMin() || v > domain.getMax())
			throw new InvalidValueException(text + " is outside" + interval);
		value = v;
	}

	@Override
	public String getValueAsString() {
		// Stays empty until the evaluated mark is set, even after a successful parse.
		return isEvaluated() ? Double.toString(value) : "";
	}
}
