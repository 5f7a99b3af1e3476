package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Holds the problem elements of every type. The list methods never return null.
 */
public interface IProblemElementService {

	/**
	 * @return every element of the type, at every level
	 */
	ProblemElement[] getAll(String type);

	/**
	 * @return the top-level elements of the type
	 */
	ProblemElement[] getMainElements(String type);

	/**
	 * @return the leaves of the type: the elements that are valued
	 */
	ProblemElement[] getSubElements(String type);

	/**
	 * @return the element of that type and name, or null
	 */
	ProblemElement getByName(String type, String name);

	/**
	 * Adds the element, or keeps it if it is already stored.
	 */
	void add(ProblemElement pe);

	/**
	 * Removes the element; its children take its place under its parent.
	 */
	void delete(ProblemElement pe);

	/**
	 * Removes every element.
	 */
	void clear();
}
