/*
 * Lists the main experts in a ProblemElementViewerV2 built at init and reloads them on each event
 * under TOPIC_FRAMEWORK/PROBLEMELEMENT.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewerV2;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.debug.DH;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class ExpertsPart {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;

	ProblemElementViewerV2 viewer;

	@PostConstruct
	public void init(Composite parent) {
		// Get all experts
		ProblemElement[] pes = problemService.getMainElements(Expert.Type);
		// The factory injects the viewer from this part's context before it is built.
		viewer = ContextInjectionFactory.make(ProblemElementViewerV2.class, context);
		viewer.buildProblemElementViewerV2(parent, pes, Expert.Type);
		viewer.isOpenedOnClick(true).isModifiedOnDoubleClick(true);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object event) {
		DH.out(problemService.getMainElements(Expert.Type));
		// The experts are queried again instead of taken from the payload. Any topic below the
		// wildcard, including sorting-profile events, therefore refreshes the list.
		viewer.refresh(problemService.getMainElements(Expert.Type));
	}

}
