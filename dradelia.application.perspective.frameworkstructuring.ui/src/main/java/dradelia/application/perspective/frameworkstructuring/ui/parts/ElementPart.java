/*
 * Lists the problem elements of the type stored in the context under "Type", using a
 * ProblemElementViewerV2 that opens an element on click and has double-click editing and drag and
 * drop turned off. Any framework event re-reads that type from the context and refreshes the
 * viewer with the current elements.
 */
package dradelia.application.perspective.frameworkstructuring.ui.parts;

import dradelia.application.perspective.framework.ui.viewer.ProblemElementViewerV2;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class ElementPart {

	@Inject
	IProblemElementService problemService;
	@Inject
	IEclipseContext context;
	@Inject
	IEventBroker broker;

	private final static String SUB_ID = "TOPIC_FRAMEWORK/*";

	ProblemElementViewerV2 viewer;

	@PostConstruct
	public void createControls(Composite base) {
		String type = (String) context.get("Type");
		ProblemElement[] pes = problemService.getSubElements(type);

		viewer = new ProblemElementViewerV2().isOpenedOnClick(true)
				.isModifiedOnDoubleClick(false)
				.isDragAndDropEnabled(false)
				.drawViewer(base, pes, type);

		// Injection runs after drawViewer, so the viewer's injected members are set only once its
		// controls exist.
		ContextInjectionFactory.inject(viewer, context);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic(SUB_ID) Map<String, String> event) {
		// The type is read again from the context rather than kept in a field.
		String type = (String) context.get("Type");
		ProblemElement[] pes = problemService.getSubElements(type);
		viewer.refresh(pes);
	}
}
