/*
 * Only prints a notice to standard error when the Redo command runs.
 */
package dradelia.application.control.handler;

import org.eclipse.e4.core.di.annotations.Execute;

public class RedoHandler {
	@Execute
	public void execute(){
		System.err.println("Redo handler called.");
		
	}

}
