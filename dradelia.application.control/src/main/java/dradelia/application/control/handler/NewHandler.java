/*
 * Starts a new problem through the application service, then switches the workbench to the
 * framework perspective.
 */
package dradelia.application.control.handler;

import dradelia.application.handlers.PerspectiveSwitcher;
import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;

public class NewHandler{
	@Inject IEclipseContext context;
	
	@Inject IApplicationService appService;
		 
	@Execute
	public void execute(){
		appService.newProblem();
		// ContextInjectionFactory builds a fresh switcher on each call and fills its injected
		// fields from this handler's context.
		PerspectiveSwitcher ps = ContextInjectionFactory.make(PerspectiveSwitcher.class, context);
		ps.changePerspective("dradelia.application.perspective.framework");
	}
	
}
