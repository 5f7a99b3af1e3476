package dradelia.application.control.handler;

import org.eclipse.e4.core.di.annotations.Execute;

public class SaveAndCloseHandler {
	
	/**
	 * The body is empty, so this command neither saves nor closes.
	 */
	@Execute
	public void execute(){
	}
}
