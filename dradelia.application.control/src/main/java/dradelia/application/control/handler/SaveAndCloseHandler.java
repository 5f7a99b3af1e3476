package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.IWorkbench;

public class SaveAndCloseHandler {
	@Inject IApplicationService appService;
	
	/**
	 * Saves, then closes as Exit does; once saved, closing asks nothing.
	 */
	@Execute
	public void execute(IWorkbench workbench){
		appService.saveProblem();
		if (appService.close())
			workbench.close();
	}
}
