package dradelia.helper.chainvalidator;

import dradelia.helper.chainvalidator.operation.BaseOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule: operations joined by AND, or by OR where marked, that lead to a result. AND binds
 * closer than OR.
 */
public class Statement {

	private final List<BaseOperation> operations = new ArrayList<>();
	// orBefore.get(i): operation i is joined to the one before it by OR
	private final List<Boolean> orBefore = new ArrayList<>();
	private String result;

	void add(BaseOperation operation, boolean or) {
		operations.add(operation);
		orBefore.add(or);
	}

	void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public List<BaseOperation> getOperations() {
		return operations;
	}

	public boolean isOrBefore(int index) {
		return orBefore.get(index);
	}

	/**
	 * @return true when one OR group has all its operations valid
	 */
	public boolean evaluate() {
		boolean any = false;
		boolean group = true;
		for (int i = 0; i < operations.size(); i++) {
			if (i > 0 && orBefore.get(i)) {
				any |= group;
				group = true;
			}
			group &= operations.get(i).isValid();
		}
		return !operations.isEmpty() && (any || group);
	}
}
