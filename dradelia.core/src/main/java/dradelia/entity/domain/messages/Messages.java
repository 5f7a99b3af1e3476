package dradelia.entity.domain.messages;

import org.eclipse.e4.core.services.nls.Message;

/**
 * Domain texts, filled by field name from the message bundle.
 */
@Message
public class Messages {
	public String Domain_entity;
}
