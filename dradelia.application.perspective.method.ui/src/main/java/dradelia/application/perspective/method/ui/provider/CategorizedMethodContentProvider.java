/*
 * Feeds the method tree: the input's elements are the top-level category strings, and each
 * category's children come straight from the service. hasChildren reads the category map built in
 * init, so init must be called again after the service data changes.
 */
package dradelia.application.perspective.method.ui.provider;

import dradelia.entity.method.Method;
import dradelia.model.method.service.IMethodService;

import java.util.Arrays;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class CategorizedMethodContentProvider implements ITreeContentProvider {

	@Inject
	IMethodService methodService;

	/**
	 * Only the keys are read. A category appears here only if it has at least one method.
	 */
	HashMap<String, Method> categories = new HashMap<>();

	@PostConstruct
	public void init() {
		loadCategories();
	}

	private void loadCategories() {
		categories.clear();

		for (String category : methodService.getAllCategories()) {
			Method[] methods = methodService.getAllMethodForCategory(category);
			// Every put uses the same category key, so one entry is left per category; a category
			// with no methods gets no entry.
			Arrays.stream(methods).forEach(method -> categories.put(category, method));
		}
	}

	@Override
	public Method[] getChildren(Object parentElement) {
		if (parentElement instanceof String) {
			String category = (String) parentElement;
			return methodService.getAllMethodForCategory(category);
		}
		// Methods are leaves and have no children.
		return null;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return ArrayContentProvider.getInstance().getElements(inputElement);
	}

	@Override
	public Object getParent(Object element) {

		if (element instanceof String) {
			return null;
		}

		// Any non-String element is taken to be a Method, and its category string is its parent.
		Method m = (Method) element;

		return m.getCategory();
	}

	@Override
	public boolean hasChildren(Object element) {
		return categories.containsKey(element);
	}

}
