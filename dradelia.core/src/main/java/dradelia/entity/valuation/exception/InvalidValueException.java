package dradelia.entity.valuation.exception;

/**
 * A text that is no value of the valuation's domain; the message tells why.
 */
public class InvalidValueException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidValueException(String message) {
		super(message);
	}
}
