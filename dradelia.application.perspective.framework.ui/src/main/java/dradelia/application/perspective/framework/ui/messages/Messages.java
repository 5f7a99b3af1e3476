/*
 * Holds the translated strings of this UI plug-in. The Eclipse 4 translation service fills each
 * public field from the bundle entry whose key equals the field name, and it reaches handlers and
 * parts through @Translation injection.
 */
package dradelia.application.perspective.framework.ui.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {

	/**
	 * Used as a MessageFormat pattern with the domain name as {0}.
	 */
	public String confirmRemoveDomainTemplate;
	public String confirmRemoveDomainTitle;
	public String confirmRemoveProblemElementTemplate;
	/**
	 * Also a pattern, with the problem element name as {0}.
	 */
	public String confirmRemoveProblemElementTitle;
	public String name;
	public String error_alredy_used_name;
	public String error_name_empty;
	public String is_negative_cost;
	public String is_child_of;
	public String creating;
	public String modifying;
	public String label_domain_name;
	public String label_domain_description;
	public String label_domain_valuation;
	public String Options;
	public String upsert_pe_title_template;
	
	public String label_experts;
	public String label_criterions;
	public String label_alternatives;
	
	// Buffer Paste
	public String Successfully_completed;
	public String Problem_elements_successfully_added;
	public String Elements_have_to_be_separated_by_line_break_or_tabulations;
	public String Remove_all_the_elements_before_pasting;
}
