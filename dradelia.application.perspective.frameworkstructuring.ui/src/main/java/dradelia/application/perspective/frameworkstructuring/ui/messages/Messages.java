/*
 * Holds localized UI strings that e4 fills per locale by field name and injects through
 * @Translation.
 */
package dradelia.application.perspective.frameworkstructuring.ui.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {

	public String ElementsAssignmentStack_title_template;

	public String AssignmentsProviderStack_appy;

	public String WILDCARD;

}
