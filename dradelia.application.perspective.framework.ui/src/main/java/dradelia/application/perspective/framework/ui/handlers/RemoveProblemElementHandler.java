/*
 * Deletes the selected problem element after confirmation and clears the valuations tied to it.
 * The command parameter remove_object_parameter names an element type. canExecute enables the
 * command only when the selection has that type, so one handler can serve each element list. After
 * the deletion it posts a problem-element event, which the expert, criterion and alternative parts
 * reload on, and then a valuation-deleted event.
 */
package dradelia.application.perspective.framework.ui.handlers;

import dradelia.application.constants.FrameworkConstants;
import dradelia.application.perspective.framework.ui.messages.Messages;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.text.MessageFormat;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RemoveProblemElementHandler {

	@Inject
	@Translation
	private Messages messages;
		
	@Inject
	IValuationService valuationService;

	@Execute
	public void execute(Shell shell, IEclipseContext context, IProblemElementService problemService,
			IEventBroker broker, @Named("org.eclipse.ui.selection") ProblemElement pe,
			@Named("remove_object_parameter") String elementType)
	{

		MessageFormat template = new MessageFormat(messages.confirmRemoveProblemElementTemplate);
		// Here the title is a template too, so both the title and the message take the element
		// name as argument {0}.
		MessageFormat title = new MessageFormat(messages.confirmRemoveProblemElementTitle);
		String confirmRemoveProblemElementMessage = template.format(new Object[] { pe.getName() });
		String confirmRemoveProblemElementTitleMessage = title.format(new Object[] { pe.getName() });

		boolean result = MessageDialog.openConfirm(shell, confirmRemoveProblemElementTitleMessage,
				confirmRemoveProblemElementMessage);

		if (result) {
			problemService.delete(pe);
			// The valuation service also gets the type from the command parameter, which
			// canExecute has checked against the element's own type.
			valuationService.removeValuationFor(elementType, pe);
			broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/DELETED", FrameworkConstants.empty());
			broker.post("TOPIC_VALUATION/DELETED", null);
		}
	}

	@CanExecute
	public boolean canExecute(
			@Named("org.eclipse.ui.selection") ProblemElement pe,
			@Named("remove_object_parameter") String elementType)
	{
		// A null parameter makes equals return false and disables the command. A null selection is
		// caught by the first test.
		if (pe != null && pe.getType().equals(elementType)) {
			return true;

		} else {
			return false;

		}
	}
}
