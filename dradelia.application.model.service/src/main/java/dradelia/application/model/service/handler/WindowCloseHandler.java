/*
 * Answers the workbench's request to close a window by asking the injected application service,
 * whose answer decides whether the window may close.
 */
package dradelia.application.model.service.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;

/**
 * Window close handler.
 */
public class WindowCloseHandler implements IWindowCloseHandler {
	
	@Inject
	IApplicationService appService;

	@Override
	public boolean close(final MWindow window) {
		// The window argument goes unused, so every window gets the same decision.
		return appService.close();
	}
}
