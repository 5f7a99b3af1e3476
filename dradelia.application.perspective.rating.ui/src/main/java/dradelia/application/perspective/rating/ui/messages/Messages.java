/*
 * Holds the translated interface texts for the rating perspective; the e4 NLS service fills each
 * public String field for the active locale and injects the object, as Algorithm does through
 * @Translation.
 */
package dradelia.application.perspective.rating.ui.messages;

import org.eclipse.e4.core.services.nls.Message;

/**
 * Lookup goes by field name, so each field name must match its message key exactly.
 */
@Message
@SuppressWarnings("all")
public class Messages {
	//Container
	public String Container_step_label;
	public String Container_step_template;
	public String Container_method_label;
	public String Container_back_button;
	public String Container_reset_button;
	public String Container_next_button;
	public String Container_step_label_default;
	
	public String RatingView_Cancel_confirm;
	public String RatingView_All_information_will_be_lost;

	public String RatingView_Method_description;

	public String RatingView_Method_phases;
	
	public String method_selection;
	public String RatingView_SUITABLE;

	public String show_algorith_button;
	
	public String AlgorithmDialog_Algorithm;
	public String AlgorithmDialog_Algorithm_instantation;
	public String AlgorithmDialog_btn_close;

	public String phasename;
	
	public String checks;

	public String messagesFormat;
	
}
