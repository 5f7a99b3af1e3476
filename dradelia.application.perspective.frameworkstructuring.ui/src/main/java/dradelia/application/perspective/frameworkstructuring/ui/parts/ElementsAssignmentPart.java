/*
 * Shows an assignments table for one problem element, starting with the first expert, and titles
 * the part with the element's type label and name. initPart builds a fresh
 * AssignmentsTableProvider for the element, and setTable turns its headers and valuations into a
 * new WTableModel on a WTable created once. The current element, the provider and the transposed
 * flag are shared state between the handlers. Selection events switch the element, domain and
 * problem-element events reset it to the first expert, and the transpose command flips the
 * orientation, which later rebuilds reapply.
 */
package dradelia.application.perspective.frameworkstructuring.ui.parts;

import dradelia.application.perspective.frameworkstructuring.ui.messages.Messages;
import dradelia.element.common.ui.providers.AssignmentsTableProvider;
import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.debug.DH;
import dradelia.helper.wtable.WTable;
import dradelia.helper.wtable.WTableModel;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class ElementsAssignmentPart {
	@Inject
	IProblemElementService problemService;
	@Inject
	IValuationService valuationService;
	@Inject
	IDomainService domainService;
	@Inject
	IEclipseContext context;
	@Inject
	MPart part;

	@Inject
	@Translation
	private Messages messages;
	@Inject
	@Translation
	private dradelia.entity.domain.messages.Messages domainMessages;
	@Inject
	@Translation
	private dradelia.entity.problemelement.messages.Messages problemMessages;

	private WTable wtable;
	private WTableModel tableModel;
	private AssignmentsTableProvider provider;

	private ProblemElement currentProblemElement;
	private Composite baseComposite;

	/**
	 * Remembers the orientation so that initPart transposes each new provider to match.
	 */
	private boolean isTransposed = false;

	// LISTENERS
	private final static String SUB_ID_PROBLEM = "TOPIC_FRAMEWORK/*";
	private final static String SUB_ID_SELECTION = "TOPIC_SELECTION/FRAMEWORK/PROBLEMELEMENT";
	private final static String SUB_ID_TRANSPOSE = "TOPIC/COMMAND/TRANSPOSE";

	@PostConstruct
	public void init(Composite parent) {

		baseComposite = parent;
		// A FillLayout on the parent's container makes the part content fill it.
		parent.getParent().setLayout(new FillLayout());

		ProblemElement[] items = problemService.getAll(Expert.Type);
		// With no experts no table is drawn here; it appears once a selection or framework event
		// calls initPart.
		if (items.length > 0) {
			initPart(items[0]);
		}
	}

	private void drawTable(Composite parent) {
		Composite cc = new Composite(parent, SWT.NONE);
		cc.setLayout(new FillLayout());
		wtable = new WTable(cc, SWT.V_SCROLL);
	}

	/**
	 * Rebuilds for the current element only if there is one, and always re-lays out the base
	 * composite.
	 */
	public void refreshTable() {
		if (currentProblemElement != null)
			initPart(currentProblemElement);
		baseComposite.layout();
	}

	public void initPart(ProblemElement pe) {
		// The table widget is created once and reused; each later call replaces only the provider
		// and the model.
		if (wtable == null)
			drawTable(baseComposite);

		currentProblemElement = pe;
		drawPartTitle();

		// A new provider is made per call through the context, so its injected fields are
		// resolved.
		provider = ContextInjectionFactory.make(AssignmentsTableProvider.class, context);
		provider.show(Domain.Fields.Domain.toString());
		provider.prepareTableContent(pe);
		if (isTransposed)
			provider.transpose();
		setTable();
	}

	private void drawPartTitle() {
		ProblemElement pe = currentProblemElement;

		String template = messages.ElementsAssignmentStack_title_template;
		String type = pe.getType();
		String label = "";
		if (type.equals(Alternative.Type)) {
			label = problemMessages.ALTERNATIVE_ENTITY_NAME;
		} else if (type.equals(Criterion.Type)) {
			label = problemMessages.CRITERION_ENTITY_NAME;
		} else if (type.equals(Expert.Type)) {
			label = problemMessages.EXPERT_ENTITY_NAME;
		}

		// MessageFormat fills the template's placeholders with the localized type label and the
		// canonical name. A type other than the three known ones gives an empty label.
		String message = (MessageFormat.format(template, label, pe.getCanonicalName()));
		part.setLabel(message);
	}

	private void setTable() {
		// The previous model's listeners are cleared before a new model takes over the same table.
		if (tableModel != null)
			tableModel.clearListeners();

		tableModel = new WTableModel(wtable);
		tableModel.setHorizontalHeaders(provider.getTableHeaderH());
		tableModel.setVerticalHeaders(provider.getTableHeaderV());
		tableModel.addContent(provider.getTableValuations());

		// The model is filled with headers and content, set on the table, and only then
		// initialized.
		wtable.setModel(tableModel);
		tableModel.init();
	}

	// ===========================================
	// EVENTS
	// ===========================================

	@Inject
	@Optional
	private void subscribeSelectionAlt(@UIEventTopic(SUB_ID_SELECTION) ProblemElement pe) {
		// Null and FakeProblemElement selections are ignored. Otherwise the table is rebuilt for
		// the element and the composite is laid out again.
		if (pe != null && !(pe instanceof FakeProblemElement)) {
			initPart(pe);
			refreshTable();
		}
	}

	@Inject
	@Optional
	private void subscribeProblem(@UIEventTopic(SUB_ID_PROBLEM) Map<String, String> event) {
		refreshTable();
		DH.out("refresh", "refreshTable");
	}

	@Inject
	@Optional
	private void subscribeTranspose(@UIEventTopic(SUB_ID_TRANSPOSE) Map<String, Object> event) {
		DH.out("refresh", "subscribeTranspose");
		// A non-null current element means initPart has already set the provider, so it can be
		// transposed in place. The flag is flipped so the next rebuild keeps this orientation.
		if (currentProblemElement != null) {
			provider.transpose();
			setTable();
			isTransposed=!isTransposed;
		}
	}

	@Inject
	@Optional
	private void getNotified(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale s) {
		DH.out("refresh", "getNotified");
		// Only the title is redrawn, from the translated template and labels.
		if (currentProblemElement != null)
			drawPartTitle();
	}

	@Inject
	@Optional
	private void subscribeFrameworkstructuring(@UIEventTopic("TOPIC_VALUATION/ASSIGNED") Object o) {
		// Reacts to the assigned topic posted by AssignmentsProviderPart by rebuilding the current
		// element's table, only while at least one expert exists.
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) {
			refreshTable();
		}
		DH.out("refresh", "subscribeFrameworkstructuring");
	}

	@Inject
	@Optional
	private void subscribeFramework(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/CREATED") Object o) {
		// Creating a domain resets the table to the first expert; the problem-element and
		// domain-modified handlers below do the same.
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) {
			initPart(items[0]);
		}
		DH.out("refresh", "subscribeFramework");

	}

	@Inject
	@Optional
	private void subscribeFramework2(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object o) {
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) {
			initPart(items[0]);
		}
		DH.out("refresh", "subscribeFramework");
	}

	@Inject
	@Optional
	private void subscribeFrameworkModifiedDomain(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/MODIFIED") Object o) {
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) {
			initPart(items[0]);
		}
		DH.out("refresh", "subscribeFrameworkModifiedDomain");
	}

}
