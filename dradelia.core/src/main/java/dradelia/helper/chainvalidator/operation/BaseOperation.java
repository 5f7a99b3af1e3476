package dradelia.helper.chainvalidator.operation;

/**
 * One condition of a statement. The label describes it to the user, the name is how pseudocode
 * writes it.
 */
public abstract class BaseOperation {

	private final String label;
	private String name;

	public BaseOperation(String label) {
		this.label = label;
		this.name = label;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public abstract boolean isValid();

	/**
	 * @return the condition as pseudocode, for example "numExperts > 1"
	 */
	public abstract String getCondition();

	/**
	 * @return why the condition holds or fails
	 */
	public abstract String getValidationMessage();
}
