/*
 * Saves the current problem through the application service each time the command executes, with
 * no dialog of its own.
 */
package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;

public class SaveHandler {
    
    @Inject IApplicationService appService;
    
    @Execute
    public void execute() {
        appService.saveProblem();
    }
}
