/*
 * Shows the main criteria in a ProblemElementViewerV2 built during init and refreshes it from the
 * service on each problem-element event.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewerV2;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class CriteriaPart {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;

	ProblemElementViewerV2 viewer;

	@PostConstruct
	public void init(Composite parent) {

		// Get criterions
		ProblemElement[] pes = problemService.getMainElements(Criterion.Type);
		// Creating the viewer through the context factory injects its fields before
		// buildProblemElementViewerV2 runs.
		viewer = ContextInjectionFactory.make(ProblemElementViewerV2.class, context);
		viewer.buildProblemElementViewerV2(parent, pes, Criterion.Type);
		viewer.isOpenedOnClick(true).isModifiedOnDoubleClick(true);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object event) {
		// This runs only when an event arrives, after init has set viewer. @Optional keeps
		// injection from failing while no event is present.
		viewer.refresh(problemService.getMainElements(Criterion.Type));
	}
	
}
