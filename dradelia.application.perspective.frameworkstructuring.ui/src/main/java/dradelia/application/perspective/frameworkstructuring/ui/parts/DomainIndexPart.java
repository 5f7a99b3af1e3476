/*
 * Hosts a DomainViewer built through the part's Eclipse context and refreshes it whenever an event
 * under TOPIC_FRAMEWORK/DOMAIN/ is posted.
 */
package dradelia.application.perspective.frameworkstructuring.ui.parts;

import dradelia.element.common.ui.views.DomainViewer;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class DomainIndexPart {

	@Inject
	IEclipseContext context;

	DomainViewer viewer;

	private final static String SUB_ID = "TOPIC_FRAMEWORK/DOMAIN/*";

	@PostConstruct
	public void init(Composite parent) {
		// make lets the context create the viewer and inject its dependencies before its controls
		// are drawn.
		viewer = ContextInjectionFactory.make(DomainViewer.class, context);
		viewer.createControls(parent, false, false);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic(SUB_ID) Map<String, String> event) {
		viewer.updateViewer();
	}

}
