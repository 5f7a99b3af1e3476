/*
 * Switches the workbench to the documentation perspective when the command runs, building a
 * PerspectiveSwitcher through the handler's injected Eclipse context so that it receives its own
 * injections.
 */
package dradelia.application.perspective.documentation.ui.handler;

import dradelia.application.handlers.PerspectiveSwitcher;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;

public class DocumentationHandler {

  @Inject
  IEclipseContext context;

  @Execute
  public void execute() {
    ContextInjectionFactory.make(PerspectiveSwitcher.class, context)
        .changePerspective("dradelia.application.perspective.documentation");
  }
}
