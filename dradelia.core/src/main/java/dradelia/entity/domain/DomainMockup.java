package dradelia.entity.domain;

/**
 * A node of the fast-add tree: a group of domain templates.
 */
public class DomainMockup {

	private final String name;
	private final DomainInstanceMockup[] children;

	public DomainMockup(String name, DomainInstanceMockup... children) {
		this.name = name;
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public DomainInstanceMockup[] getChildren() {
		return children;
	}
}
