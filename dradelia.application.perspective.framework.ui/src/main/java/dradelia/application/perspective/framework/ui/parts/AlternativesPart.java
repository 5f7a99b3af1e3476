/*
 * Lists the main alternatives in a ProblemElementViewerV2 and reloads them from the
 * problem-element service on every event under TOPIC_FRAMEWORK/PROBLEMELEMENT.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewerV2;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class AlternativesPart {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;

	ProblemElementViewerV2 viewer;

	@PostConstruct
	public void init(Composite parent) {
		// Get all alternatives
		ProblemElement[] pes = problemService.getMainElements(Alternative.Type);
		// ContextInjectionFactory builds the viewer and injects its fields from this part's
		// context, which plain construction would not do.
		viewer = ContextInjectionFactory.make(ProblemElementViewerV2.class, context);
		viewer.buildProblemElementViewerV2(parent, pes, Alternative.Type);
		viewer.isOpenedOnClick(true).isModifiedOnDoubleClick(true);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object event) {
		// The payload is ignored and the list is queried again, so creations, deletions and
		// reorders all show.
		viewer.refresh(problemService.getMainElements(Alternative.Type));
	}

}
