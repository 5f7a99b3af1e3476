/*
 * Holds localized user-interface texts; the e4 translation service fills each public field from
 * the message bundle entry of the same name.
 */
package dradelia.application.model.service.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {

	public String title_template;
	public String unsaved_changes;
	public String button_confirm;
	public String unsaved_changes_full;
	public String saved;
	public String saved_successfully;
	public String not_a_problem;
	
}
