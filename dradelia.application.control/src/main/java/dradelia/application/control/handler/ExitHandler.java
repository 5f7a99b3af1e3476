package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.IWorkbench;

public class ExitHandler {
	@Inject IApplicationService appService;
	
	/**
	 * The application service asks for confirmation; the workbench closes only when it agrees.
	 */
	@Execute
	public void execute(IWorkbench workbench){
		if (appService.close())
			workbench.close();
	}
}
