/*
 * Translated strings; the NLS service fills each field from its same-named key.
 */
package dradelia.application.perspective.gathering.ui.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {
	public String RatingPart_label;

	public String Fix_error;
	public String Successfully_completed;
	public String Valuations_successfully_added;
}
