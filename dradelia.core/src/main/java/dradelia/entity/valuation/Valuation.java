package dradelia.entity.valuation;

import dradelia.entity.domain.Domain;
import dradelia.entity.valuation.exception.InvalidValueException;

/**
 * A value in a domain. It exists, assigned to its domain, before it is rated: until then it is
 * not evaluated.
 */
public abstract class Valuation {

	private final Domain domain;
	private boolean evaluated;

	public Valuation(Domain domain) {
		this.domain = domain;
	}

	public Domain getDomain() {
		return domain;
	}

	public boolean isEvaluated() {
		return evaluated;
	}

	public void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}

	/**
	 * Parses text as a value of the domain; the evaluated mark is left to the caller.
	 */
	public abstract void setValueFromString(String text) throws InvalidValueException;

	/**
	 * @return the value as setValueFromString reads it, empty when not evaluated
	 */
	public abstract String getValueAsString();

	protected String checkText(String text) throws InvalidValueException {
		if (text == null || text.isBlank())
			throw new InvalidValueException("No value given for domain " + domain.getName());
		return text.trim();
	}
}
