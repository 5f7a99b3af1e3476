package dradelia.helper.chainvalidator;

import dradelia.helper.chainvalidator.operation.BaseOperation;
import dradelia.helper.chainvalidator.operation.CompareOperation;

/**
 * Builds a statement: each condition adds an operation, named labels the last one, or joins the
 * next one by OR (AND otherwise), setReturn sets the result the rule leads to.
 */
public class ChainValidator {

	private final Statement statement = new Statement();
	private BaseOperation last;
	private boolean or = false;

	public ChainValidator setReturn(String result) {
		statement.setResult(result);
		return this;
	}

	public ChainValidator isTrue(String label, boolean value) {
		return custom(new CompareOperation(label, "==", true, value));
	}

	public ChainValidator equals(String label, int expected, int actual) {
		return custom(new CompareOperation(label, "==", expected, actual));
	}

	public ChainValidator greaterThan(String label, int limit, int actual) {
		return custom(new CompareOperation(label, ">", limit, actual));
	}

	public ChainValidator custom(BaseOperation op) {
		statement.add(op, or);
		or = false;
		last = op;
		return this;
	}

	public ChainValidator named(String name) {
		last.setName(name);
		return this;
	}

	public ChainValidator or() {
		or = true;
		return this;
	}

	public Statement getStatement() {
		return statement;
	}
}
