/*
 * Stores problem elements of all types in one insertion-ordered list; each query filters by type,
 * then by a predicate. Main elements have no parent, and sub elements have no children. Parent
 * links live on the elements, and delete rewires them.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ProblemElementService implements IProblemElementService {

	private final List<ProblemElement> elements = new ArrayList<>();

	@Override
	public ProblemElement[] getAll(String type) {
		return get(type, pe -> true);
	}

	@Override
	public ProblemElement[] getMainElements(String type) {
		return get(type, pe -> pe.getParent() == null);
	}

	@Override
	public ProblemElement[] getSubElements(String type) {
		// A parentless element with no children is both a main and a sub element.
		return get(type, pe -> !pe.hasChildren());
	}

	@Override
	public ProblemElement getByName(String type, String name) {
		ProblemElement[] found = get(type, pe -> pe.getName().equals(name));
		return found.length == 0 ? null : found[0];
	}

	@Override
	public void add(ProblemElement pe) {
		// A stored element keeps its order. Otherwise, with orders 0 and 4 stored, the new one
		// gets 5, and the first of a type gets 0.
		if (!elements.contains(pe)) {
			// A new element goes last among its type: above every order, since reorders and deletes leave gaps
			pe.setOrder(Arrays.stream(getAll(pe.getType())).mapToInt(ProblemElement::getOrder).max().orElse(-1) + 1);
			elements.add(pe);
		}
	}

	@Override
	public void delete(ProblemElement pe) {
		elements.remove(pe);
		ProblemElement parent = pe.getParent();
		for (ProblemElement child : pe.getChildren()) {
			// Children move up to the deleted element's parent. With none they are only detached
			// and so become main elements.
			if (parent != null)
				parent.addChildren(child);
			else
				pe.removeChildren(child);
		}
		if (parent != null)
			parent.removeChildren(pe);
	}

	@Override
	public void clear() {
		elements.clear();
	}

	private ProblemElement[] get(String type, Predicate<ProblemElement> filter) {
		return elements.stream().filter(pe -> pe.getType().equals(type)).filter(filter)
				.toArray(ProblemElement[]::new);
	}
}
