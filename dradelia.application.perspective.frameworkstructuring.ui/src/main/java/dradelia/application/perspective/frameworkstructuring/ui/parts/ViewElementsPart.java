/*
 * An Eclipse e4 part that shows, in a WTable, the assignments table an AssignmentsTableProvider
 * builds for one problem element, and rebuilds it when events arrive. At construction it shows the
 * first expert, if there is one. initPart is the single rebuild path: it creates the table on
 * first use, records the element, retitles the part, makes a fresh provider and hands its content
 * to setTable. The currentProblemElement, provider and isTransposed fields are shared by every
 * event handler, and the handlers that use the provider only act once an element has been shown.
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

public class ViewElementsPart {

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
	@SuppressWarnings("unused")
	@Inject
	@Translation
	private Messages messages;
	@SuppressWarnings("unused")
	@Inject
	@Translation
	private dradelia.entity.domain.messages.Messages domainMessages;
	@SuppressWarnings("unused")
	@Inject
	@Translation
	private dradelia.entity.problemelement.messages.Messages problemMessages;

	/**
	 * Null until the first initPart call, so with no experts at startup no table widget exists
	 * yet.
	 */
	private WTable wtable;
	private WTableModel tableModel;

	private AssignmentsTableProvider provider;
	private ProblemElement currentProblemElement;
	private Composite baseComposite;
	/**
	 * Toggled by each transpose event and reapplied on every rebuild, because initPart always
	 * starts from a new, untransposed provider.
	 */
	private boolean isTransposed = false;
	
	/**
	 * In the standard event admin wildcard rules, this topic also matches the domain-created and
	 * problem-element topics handled below, so those events reach both handlers.
	 */
	private static final String SUB_ID_PROBLEM = "TOPIC_FRAMEWORK/*";
	private static final String SUB_ID_SELECTION = "TOPIC_SELECTION/FRAMEWORK/PROBLEMELEMENT";
	private static final String SUB_ID_TRANSPOSE = "TOPIC/COMMAND/TRANSPOSE";

	@PostConstruct
	public void init(Composite parent) {
		baseComposite = parent;
		
		// FillLayout is set on the grandparent, not on the parent composite passed in.
		parent.getParent().setLayout(new FillLayout());

		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) initPart(items[0]);
	}
	
	private void drawTable(Composite parent) {
		Composite cc = new Composite(parent, SWT.NONE);
		cc.setLayout(new FillLayout());
		wtable = new WTable(cc, SWT.V_SCROLL);
	}

	/**
	 * With no element shown yet this only re-lays out the base composite.
	 */
	public void refreshTable() {
		if (currentProblemElement != null) {
			initPart(currentProblemElement);
		}
		baseComposite.layout();
	}
	

	public void initPart(ProblemElement pe) {
		if(wtable == null) {
			drawTable(baseComposite);
		}

		currentProblemElement = pe;
		
		drawPartTitle();

		// A new provider is injected on each rebuild, so no table state from a previous element is
		// carried over.
		provider = ContextInjectionFactory.make(AssignmentsTableProvider.class, context);
		provider.show(Domain.Fields.Domain.toString());
		provider.prepareTableContent(pe);
		
		// keep the orientation chosen by the user when rebuilding the table
		if(isTransposed) {
			provider.transpose();
		}
		setTable();
	}

	/**
	 * Only alternative, criterion and expert types get a label; any other type passes an empty
	 * label. The label is the template's first argument and the canonical name its second.
	 */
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
		String message = MessageFormat.format(template, label, pe.getCanonicalName());
		part.setLabel(message);
	}

	private void setTable() {
		// The old model's listeners are cleared before it is replaced, so it no longer reacts to
		// the shared table.
		if (tableModel != null) {
			tableModel.clearListeners();
		}
		tableModel = new WTableModel(wtable);
		tableModel.setHorizontalHeaders(provider.getTableHeaderH());
		tableModel.setVerticalHeaders(provider.getTableHeaderV());
		tableModel.addContent(provider.getTableValuations());
		wtable.setModel(tableModel);
		tableModel.init();
	}

	@Inject
	@Optional
	private void subscribeSelectionAlt(@UIEventTopic(SUB_ID_SELECTION) ProblemElement pe) {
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
		// The guard also protects the provider, which stays null until initPart has run once.
		if (currentProblemElement != null) {
			provider.transpose();
			setTable();
			isTransposed = !isTransposed;
		}
	}

    @Inject
    @Optional
    private void getNotified(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale  s) {
		DH.out("refresh", "getNotified");
		if (currentProblemElement != null) {
			drawPartTitle();
		}
    }

    @Inject
	@Optional
	private void subscribeFrameworkstructuring(@UIEventTopic("TOPIC_VALUATION/ASSIGNED") Object o) {
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) initPart(items[0]);
		DH.out("refresh", "subscribeFrameworkstructuring");
	}
    
    @Inject
	@Optional
	private void subscribeFramework(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/CREATED") Object o) {
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) initPart(items[0]);
		DH.out("refresh", "subscribeFramework");
	}
    
    @Inject
	@Optional
	private void subscribeFramework2(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Object o) {
		ProblemElement[] items = problemService.getAll(Expert.Type);
		if (items.length > 0) initPart(items[0]);
		DH.out("refresh", "subscribeFramework");
	}

}
