/*
 * Shows the domains in a DomainViewer created through context injection and updates it on any
 * event under TOPIC_FRAMEWORK/DOMAIN, such as the one posted after a domain is removed.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.element.common.ui.views.DomainViewer;
import dradelia.entity.domain.Domain;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class DomainsPart
{

	@Inject
	IEclipseContext context;

	DomainViewer viewer;

	private static final String SUB_ID = "TOPIC_FRAMEWORK/DOMAIN/*";

	@PostConstruct
	public void init(Composite parent)
	{
		viewer = ContextInjectionFactory.make(DomainViewer.class, context);
		viewer.createControls(parent, true, true);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic(SUB_ID) Domain d)
	{
		// The domain payload is unused, and the viewer reloads its own content.
		viewer.updateViewer();
	}
	

}
