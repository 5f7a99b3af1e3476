/*
 * Posts an asynchronous transpose command with no payload; the parts subscribed to that topic
 * carry out the transposition.
 */
package dradelia.application.perspective.gathering.ui.handlers;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

public class TransposeHandler {
	@Inject
	IEventBroker eventBroker;

	private static final String BUS_ID = "TOPIC/COMMAND/TRANSPOSE";

	@Execute
	public void execute() {
		eventBroker.post(BUS_ID, null);
	}
}
