/*
 * Opens a dialog built in the injection context and filled with the domain service's mockups, then
 * fast-adds the template the user picked and posts a domain creation event.
 */
package dradelia.application.perspective.framework.ui.handlers;

import dradelia.application.perspective.framework.ui.dialogs.FastAddDomainDialog;
import dradelia.model.domain.service.IDomainService;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.window.Window;

/**
 * Adds the domain the user picks among the fast-add templates.
 */
public class AddDomainHandler {

	@Execute
	public void execute(IEclipseContext context, IDomainService domainService, IEventBroker broker) {
		FastAddDomainDialog dialog = ContextInjectionFactory.make(FastAddDomainDialog.class, context);
		dialog.setDomains(domainService.getMockups());
		// Cancel, or OK with nothing picked, leaves the domains unchanged and posts nothing.
		if (dialog.open() == Window.OK && dialog.getSelectedDomain() != null) {
			domainService.fastAdd(dialog.getSelectedDomain());
			broker.post("TOPIC_FRAMEWORK/DOMAIN/CREATED", null);
		}
	}
}
