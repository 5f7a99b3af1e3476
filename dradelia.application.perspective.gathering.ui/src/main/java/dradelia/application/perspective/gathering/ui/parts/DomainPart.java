/*
 * Shows a DomainViewer in the part's composite and refreshes it whenever an event arrives on any
 * domain topic. The viewer is built through context injection so its dependencies come from the
 * part's context.
 */
package dradelia.application.perspective.gathering.ui.parts;

import dradelia.element.common.ui.views.DomainViewer;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class DomainPart {
	@Inject
	IEclipseContext context;

	DomainViewer viewer;

	@PostConstruct
	public void init(final Composite parent) {
		viewer = ContextInjectionFactory.make(DomainViewer.class, context);
		viewer.createControls(parent, false, false);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/*") final Map<String, String> event) {
		viewer.updateViewer();
	}

	private static final String SUB_ID = "TOPIC_FRAMEWORK/DOMAIN/*";
}
