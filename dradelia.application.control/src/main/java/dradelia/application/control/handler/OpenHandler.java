/*
 * Lets the user pick a problem file in a native open dialog, starting in the application service's
 * folder, and loads the chosen path through that service.
 */
package dradelia.application.control.handler;

import dradelia.application.model.IApplicationService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class OpenHandler {
    
    @Inject IEclipseContext context;
    @Inject IEventBroker broker;
    @Inject IApplicationService appService;
    
    @Inject @Named("activeShell") Shell shell;
    /**
     * Paired by index with FILTER_EXTS, so each label must sit at the same position as the
     * extension pattern it describes.
     */
    private static final String[] FILTER_NAMES = {"Dradelia files (*.dradelia)", "XML(*.xml)"};
    private static final String[] FILTER_EXTS = {"*.dradelia", "*.xml"};
    
    
    @Execute
    public void execute(){
    	FileDialog dlg = new FileDialog(shell, SWT.OPEN);
    	dlg.setFilterNames(FILTER_NAMES);
    	dlg.setFilterExtensions(FILTER_EXTS);
    	dlg.setFilterPath(appService.getFS4FolderPath());
    	String fileName = dlg.open();
    	// SWT returns null when the dialog is cancelled, so nothing is loaded then.
    	if(fileName != null)
    		appService.loadProblem(fileName);
    }
}
