package dradelia.element.common.ui.views;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.NumericDomain;
import dradelia.entity.domain.messages.Messages;
import dradelia.model.domain.service.IDomainService;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Lists the problem's domains.
 */
public class DomainViewer {

	@Inject
	IDomainService domainService;

	@Inject
	ESelectionService selectionService;

	@Inject
	IEventBroker broker;

	@Inject
	@Translation
	Messages messages;

	private TableViewer viewer;

	/**
	 * @param selectable a selected domain goes to the selection service (so it can be removed)
	 *                   and to TOPIC_SELECTION/FRAMEWORK/DOMAIN (so its chart is drawn)
	 * @param detailed   each domain shows its labels or its interval beside its name
	 */
	public void createControls(Composite parent, boolean selectable, boolean detailed) {
		viewer = new TableViewer(parent, SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				Domain d = (Domain) element;
				return d.getName() + (detailed ? "  " + describe(d) : "");
			}
		});
		if (selectable) {
			viewer.addSelectionChangedListener(event -> {
				Object domain = event.getStructuredSelection().getFirstElement();
				selectionService.setSelection(domain);
				Map<String, Object> payload = new HashMap<>();
				payload.put(messages.Domain_entity, domain);
				broker.post("TOPIC_SELECTION/FRAMEWORK/DOMAIN", payload);
			});
		}
		updateViewer();
	}

	private static String describe(Domain d) {
		if (d instanceof NumericDomain)
			return "[" + ((NumericDomain) d).getMin() + ", " + ((NumericDomain) d).getMax() + "]";
		return "{" + ((FuzzySetDomain) d).getLabels().stream().map(l -> l.name).collect(Collectors.joining(", "))
				+ "}";
	}

	/**
	 * Reloads the domains from the service.
	 */
	public void updateViewer() {
		viewer.setInput(domainService.getAll());
	}
}
