package dradelia.entity.problemelement.messages;

import org.eclipse.e4.core.services.nls.Message;

/**
 * Names of the problem element types, filled by field name from the message bundle.
 */
@Message
public class Messages {
	public String ALTERNATIVE_GROUP_NAME;
	public String CRITERION_GROUP_NAME;
	public String EXPERT_GROUP_NAME;
	public String ALTERNATIVE_ENTITY_NAME;
	public String CRITERION_ENTITY_NAME;
	public String EXPERT_ENTITY_NAME;
}
