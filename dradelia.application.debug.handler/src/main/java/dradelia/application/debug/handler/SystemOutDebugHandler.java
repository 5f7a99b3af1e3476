/*
 * Calls DebugStream.activate() when its command executes and keeps no state of its own.
 */
package dradelia.application.debug.handler;

import dradelia.helper.data.text.DebugStream;

import org.eclipse.e4.core.di.annotations.Execute;

public class SystemOutDebugHandler {
	@Execute
	private void execute() {
		DebugStream.activate();
	}
}
