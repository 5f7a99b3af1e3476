/*
 * Opens the FAQ for the gathering selector part. It finds the part, builds a FaqHelper through
 * ContextInjectionFactory so the helper's injected fields come from this handler's context, and
 * passes it the part's object.
 */
package dradelia.application.perspective.gathering.ui.handlers;

import dradelia.element.common.ui.parts.SelectorPart;
import dradelia.helper.faq.FaqHelper;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class SelectorFaqHandler {
	@Inject
	EPartService partService;

	@Inject
	IEclipseContext context;

	@Execute
	public void execute() {
		final MPart part = partService.findPart("dradelia.gathering.ui.part.selectorpart");
		final SelectorPart instance = (SelectorPart) part.getObject();

		final FaqHelper helper = ContextInjectionFactory.make(FaqHelper.class, context);
		helper.showFAQ(instance);
	}
}
