/*
 * A real interval domain reported under the type key "numeric". Its bounds are fixed at
 * construction and never checked against each other.
 */
package dradelia.entity.domain;

/**
 * A real interval [min, max].
 */
public class NumericDomain extends Domain {

	public static final String Type = "numeric";

	private final double min;
	private final double max;

	public NumericDomain(String name, double min, double max) {
		super(name);
		this.min = min;
		this.max = max;
	}

	@Override
	public String getType() {
		return Type;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}
}
