package dradelia.entity.problemelement.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the problem: expert, alternative, criterion, sorting class or profile. Its id is
 * its name, unique per type. Elements form trees: a child knows its parent, and a parent keeps its
 * children in the order the user gave them.
 */
public abstract class ProblemElement {

	private String name;
	private int order;
	private ProblemElement parent;
	private final List<ProblemElement> children = new ArrayList<>();

	public ProblemElement(String name) {
		this.name = name;
	}

	/**
	 * @return the Type constant of the concrete class
	 */
	public abstract String getType();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Ids are names, so an id found here can be passed to getByName.
	 */
	public String getId() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * A short code: the type's first letter and the position, for example "e1".
	 */
	public String getCanonicalName() {
		return (getType().isEmpty() ? "" : getType().substring(0, 1).toLowerCase()) + (order + 1);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @return a snapshot, so callers may change the children while looping over it
	 */
	public ProblemElement[] getChildren() {
		return children.toArray(new ProblemElement[0]);
	}

	public ProblemElement getParent() {
		return parent;
	}

	/**
	 * Appends the child, moving it from its former parent.
	 */
	public void addChildren(ProblemElement child) {
		insert(child, children.size());
	}

	/**
	 * Puts source just before target among the children.
	 */
	public void addChildrenBefore(ProblemElement target, ProblemElement source) {
		detach(source);
		insert(source, Math.max(children.indexOf(target), 0));
	}

	/**
	 * Puts source just after target among the children.
	 */
	public void addChildrenAfter(ProblemElement target, ProblemElement source) {
		detach(source);
		insert(source, children.indexOf(target) + 1);
	}

	/**
	 * Harmless for an absent child or null.
	 */
	public void removeChildren(ProblemElement child) {
		if (children.remove(child))
			child.parent = null;
	}

	private void detach(ProblemElement child) {
		if (child.parent != null)
			child.parent.removeChildren(child);
	}

	private void insert(ProblemElement child, int index) {
		detach(child);
		children.add(Math.min(index, children.size()), child);
		child.parent = this;
	}

	@Override
	public String toString() {
		return name;
	}
}
