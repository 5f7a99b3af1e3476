/*
 * Shows the top-level sorting classes in a viewer and reloads them whenever any problem element
 * event arrives. The viewer opens an element on click and modifies it on double click.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewerV2;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class SortClassPart {

	@Inject
	IEclipseContext context;
	@Inject
	IProblemElementService problemService;

	ProblemElementViewerV2 viewer;

	@PostConstruct
	public void init(Composite parent) {

		ProblemElement[] pes = this.problemService.getMainElements(SortingClass.Type);

		// make runs injection on the viewer, so it receives its services from this part's context.
		this.viewer = ContextInjectionFactory.make(ProblemElementViewerV2.class, context);
		this.viewer.buildProblemElementViewerV2(parent, pes, SortingClass.Type);
		this.viewer.isOpenedOnClick(true).isModifiedOnDoubleClick(true);
	}
	

	/**
	 * The parameter is a plain Object, so every payload on the topic triggers a reload, including
	 * the Pair posted when profiles are saved.
	 */
	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object event) {
		viewer.refresh(this.problemService.getMainElements(SortingClass.Type));
	}
}
