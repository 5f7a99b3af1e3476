/*
 * An alternative element reporting the "Alternative" type key that ProblemElementKey.get switches
 * on.
 */
package dradelia.entity.problemelement.entities;

public class Alternative extends ProblemElement {

	public static final String Type = "Alternative";

	public Alternative(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}
}
