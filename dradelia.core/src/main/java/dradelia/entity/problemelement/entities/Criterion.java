/*
 * A criterion element with the "Criterion" type key and a cost flag that stays false until setCost
 * is called.
 */
package dradelia.entity.problemelement.entities;

public class Criterion extends ProblemElement {

	public static final String Type = "Criterion";

	// A cost criterion: lower is better
	private boolean cost;

	public Criterion(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}

	public boolean isCost() {
		return cost;
	}

	public void setCost(boolean cost) {
		this.cost = cost;
	}
}
