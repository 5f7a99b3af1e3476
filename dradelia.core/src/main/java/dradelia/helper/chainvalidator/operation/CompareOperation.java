/*
 * A chain-validator condition that compares an actual value with an expected one. The label
 * describes it to the user, the name writes it as pseudocode, and the message reports the actual
 * value against it.
 */
package dradelia.helper.chainvalidator.operation;

import java.util.Objects;

/**
 * Compares an actual value with an expected one: "==" for equality, ">" for greater than.
 */
public class CompareOperation extends BaseOperation {

	private final String operator;
	private final Object expected;
	private final Object actual;

	public CompareOperation(String label, String operator, Object expected, Object actual) {
		super(label);
		this.operator = operator;
		this.expected = expected;
		this.actual = actual;
	}

	@Override
	public boolean isValid() {
		// Only ">" compares as numbers, so both values must be Numbers; every other operator falls
		// through to Objects.equals.
		if (operator.equals(">"))
			return ((Number) actual).doubleValue() > ((Number) expected).doubleValue();
		return Objects.equals(expected, actual);
	}

	@Override
	public String getCondition() {
		return getName() + " " + operator + " " + expected;
	}

	@Override
	public String getValidationMessage() {
		// For example, label Experts with actual 3 and "> 1" gives "Experts: 3 meets > 1".
		return getLabel() + ": " + actual + (isValid() ? " meets " : " fails ") + operator + " " + expected;
	}
}
