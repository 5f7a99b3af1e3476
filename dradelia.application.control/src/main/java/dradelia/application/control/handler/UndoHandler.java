/*
 * Only prints a notice to standard error when the Undo command runs.
 */
package dradelia.application.control.handler;

import org.eclipse.e4.core.di.annotations.Execute;

public class UndoHandler {

	@Execute
	public void execute(){
		System.err.println("Undo handler called.");
	}

}
