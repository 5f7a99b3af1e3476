/*
 * A problem element with type SortingClass, built from a name alone.
 */
package dradelia.entity.problemelement.entities;

public class SortingClass extends ProblemElement {

	public static final String Type = "SortingClass";

	public SortingClass(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}
}
