/*
 * Builds the method instances through the injection context and answers category queries by
 * filtering them. Names and categories come from each method's bundle, so they follow the language
 * in force when cacheAllMethods last ran.
 */
package dradelia.model.method.service;

import dradelia.entity.method.Method;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * The catalogue: one method for each problem type.
 */
public class MethodService implements IMethodService {

	@Inject
	IEclipseContext context;

	private final List<Method> methods = new ArrayList<>();

	@PostConstruct
	@Override
	public void cacheAllMethods() {
		// Clearing first lets a rebuild replace the old instances instead of adding duplicates.
		methods.clear();
		// make injects the services each method needs from the context, so they must already be
		// set there.
		methods.add(ContextInjectionFactory.make(LinguisticRankingMethod.class, context));
		methods.add(ContextInjectionFactory.make(SortingMethod.class, context));
	}

	@Override
	public String[] getAllCategories() {
		return methods.stream().map(Method::getCategory).distinct().toArray(String[]::new);
	}

	@Override
	public Method[] getAllMethodForCategory(String category) {
		return methods.stream().filter(m -> m.getCategory().equals(category)).toArray(Method[]::new);
	}
}
