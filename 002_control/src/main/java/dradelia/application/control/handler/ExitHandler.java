package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;

public class ExitHandler {
	@Inject IApplicationService appService;
	
	/**
	 * Shutdown is left entirely to the application service; nothing here asks for confirmation.
	 */
	@Execute
	public void execute(){
		appService.close();
	}
}
