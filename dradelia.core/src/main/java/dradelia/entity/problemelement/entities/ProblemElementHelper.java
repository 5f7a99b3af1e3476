package dradelia.entity.problemelement.entities;

import java.util.Arrays;
import java.util.Comparator;

public class ProblemElementHelper {

	/**
	 * @return a new array sorted by ascending order; ties keep their place
	 */
	public static ProblemElement[] getAsUserOrdered(ProblemElement[] elements) {
		ProblemElement[] result = elements.clone();
		Arrays.sort(result, Comparator.comparingInt(ProblemElement::getOrder));
		return result;
	}

	/**
	 * @return the icon name of the element; headers share one icon
	 */
	public static String getImage(ProblemElement pe) {
		if (pe instanceof FakeProblemElement)
			return "header";
		return getImage(pe.getType(), pe.hasChildren(), pe instanceof Criterion && ((Criterion) pe).isCost());
	}

	/**
	 * @return the icon name for a type, for example "criterion_group_cost"
	 */
	public static String getImage(String type, boolean hasChildren, boolean isCost) {
		return type.toLowerCase() + (hasChildren ? "_group" : "") + (isCost ? "_cost" : "");
	}

	/**
	 * @return a new element of the concrete class for type
	 */
	public static ProblemElement create(String name, String type) {
		switch (type) {
		case Expert.Type:
			return new Expert(name);
		case Alternative.Type:
			return new Alternative(name);
		case Criterion.Type:
			return new Criterion(name);
		case SortingClass.Type:
			return new SortingClass(name);
		default:
			throw new IllegalArgumentException("Unknown problem element type " + type);
		}
	}
}
