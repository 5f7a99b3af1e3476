package dradelia.entity.method;

import dradelia.helper.chainvalidator.Statement;

/**
 * A decision method: its name and category in the current language, and the conditions the
 * current problem must meet to run it.
 */
public abstract class Method {

	public abstract String getName();

	public abstract String getCategory();

	/**
	 * @return the method's execution conditions, built over the current problem
	 */
	public abstract Statement getExecutionStatement();

	public boolean canBeExecuted() {
		return getExecutionStatement().evaluate();
	}
}
