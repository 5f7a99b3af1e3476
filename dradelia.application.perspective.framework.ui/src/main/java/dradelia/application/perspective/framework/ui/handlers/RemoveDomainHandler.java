/*
 * Removes the selected domain once the user confirms it in a dialog. The Eclipse 4 context injects
 * the fields. execute formats the confirmation text from the domain's name, then deletes the
 * domain through the domain service and its valuations through the valuation service. Last, it
 * posts two events so that views on the domain and valuation topics reload.
 */
package dradelia.application.perspective.framework.ui.handlers;

import dradelia.application.perspective.framework.ui.messages.Messages;
import dradelia.entity.domain.Domain;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.valuation.service.IValuationService;

import java.text.MessageFormat;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RemoveDomainHandler {

	@Inject
	@Translation
	private Messages messages;
	
	@Inject
	IEventBroker broker;

	@Inject
	IDomainService domainService;
	
	@Inject
	IValuationService valuationService;
	
	private static final String BUS_ID_VALUATION = "TOPIC_VALUATION/DELETED";

	@Execute
	public void execute(Shell shell, @Named("org.eclipse.ui.selection") Domain selectedItem) {
		
		MessageFormat template = new MessageFormat(messages.confirmRemoveDomainTemplate);
		// The domain name fills placeholder {0}. For example, a template "Remove {0}?" and a
		// domain named "Price" give "Remove Price?".
		String confirmRemoveDomainMessage = template.format(new Object[]{selectedItem.getName()});
		boolean result = MessageDialog.openConfirm(shell, messages.confirmRemoveDomainTitle,
				confirmRemoveDomainMessage);

		if (result) {
			domainService.removeDomain(selectedItem.getId());
			valuationService.removeValuationFor(selectedItem);

			// post delivers asynchronously and carries no payload. On this topic DomainsPart
			// reloads its viewer and DomainChartPart hides its chart.
			broker.post("TOPIC_FRAMEWORK/DOMAIN/DELETED", null);
			broker.post(BUS_ID_VALUATION, null);
		}
	}

	@CanExecute
	public boolean canExecute(@Named("org.eclipse.ui.selection") Object domain) {
		// The command is enabled only when the selection is a Domain, and instanceof already
		// yields false for null.
		if (domain != null && domain instanceof Domain) {
			return true;
		} else {
			return false;
		}
	}

}
