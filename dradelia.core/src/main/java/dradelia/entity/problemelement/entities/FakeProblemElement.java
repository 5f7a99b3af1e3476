package dradelia.entity.problemelement.entities;

/**
 * A header node above the elements of one type in a tree. It is never stored; its name is its
 * type.
 */
public class FakeProblemElement extends ProblemElement {

	private String type;

	public FakeProblemElement(String type) {
		super(type);
		this.type = type;
	}

	/**
	 * Gives the node that type and returns it.
	 */
	public ProblemElement as(String type) {
		this.type = type;
		setName(type);
		return this;
	}

	@Override
	public String getType() {
		return type;
	}
}
