package dradelia.application.handlers;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;

/**
 * Switches the active perspective at once; also the handler of the perspective tool items, whose
 * parameter names the perspective.
 */
public class PerspectiveSwitcher {

	@Inject
	IApplicationService appService;

	public void changePerspective(String perspectiveId) {
		appService.changePerspective(perspectiveId);
	}

	@Execute
	public void execute(@Named("dradelia.application.commandparameter.perspectiveId") String perspectiveId) {
		changePerspective(perspectiveId);
	}
}
