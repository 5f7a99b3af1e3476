package dradelia.model.method.service;

import dradelia.entity.method.Method;

/**
 * The methods a problem can be solved with, by category.
 */
public interface IMethodService {

	String[] getAllCategories();

	/**
	 * @return the category's methods, empty for an unknown category
	 */
	Method[] getAllMethodForCategory(String category);

	/**
	 * Makes the methods again, with their names in the current language.
	 */
	void cacheAllMethods();
}
