/*
 * Fills four read-only combos from the problem-element and domain services, with a wildcard entry
 * first in the expert, criterion and alternative lists, and turns the current selections into
 * valuations when the apply button is released. buttonClick expands each wildcard into every
 * element of that type and builds the cross product with the chosen domain. It stores one new
 * valuation per key, then posts the valuation created and assigned topics that other parts listen
 * to. drawCombos is the one refresh path; it runs at construction and again on framework, domain
 * and locale events.
 */
package dradelia.application.perspective.frameworkstructuring.ui.parts;

import dradelia.application.perspective.frameworkstructuring.ui.messages.Messages;
import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.ui.components.ActionButton;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;
import dradelia.model.valuation.service.IValuationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This part lets the user pick an expert, criterion and alternative (or the wildcard for all of
 * them) together with a domain, and creates a valuation in that domain for every matching
 * combination.
 */
public class AssignmentsProviderPart {
	@Inject
	IValuationService valuationService;
	@Inject
	IDomainService domainService;
	@Inject
	IProblemElementService problemService;
	@Inject
	IEclipseContext context;
	@Inject
	IEventBroker broker;

	@Inject
	@Translation
	private Messages messages;
	@Inject
	@Translation
	private dradelia.entity.domain.messages.Messages domainMessages;
	@Inject
	@Translation
	private dradelia.entity.problemelement.messages.Messages problemMessages;

	// FILTER ITEMS
	Combo expertCombo;
	Combo criterionCombo;
	Combo alternativeCombo;
	Combo domainCombo;

	private Label expertLabel;
	private Label alternativeLabel;
	private Label criterionLabel;
	private Label domainLabel;
	private ActionButton apply;

	@PostConstruct
	public void createControls(Composite parent) {
		// ROWS
		// + - - - - - - - - - + - - - - - - - +
		// |x x x x x x x x x x|x x x x x x x x|
		// + - - - - - - - - - + - - - - - - - +
		UiService.setGridLayout(parent, 9, false);
		UiService.setGridData(parent, 9, 9, true, true);

		// The left composite takes the labels and combos, and the right one takes the apply
		// button.
		Composite l = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(l, 8, false);
		UiService.setGridData(l, 9, 1, true, false);
		Composite r = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(r, 1, true);
		UiService.setGridData(r, 9, 1, false, false);

		createCombos(l);
		createButton(r);
	}

	/**
	 * The type only decides whether a selection listener is attached, and the domain combo is
	 * built with null so it gets none. SWT.READ_ONLY limits the text to the listed items.
	 */
	private Combo createCombo(Composite parent, String type) {
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		if (type != null) {
			combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
				}
			});
		}
		UiService.setGridData(combo, 9, 1, true, false);
		return combo;
	}

	private Label createLabel(Composite parent) {
		Label label = new Label(parent, SWT.LEFT);
		UiService.setGridData(label, -1, SWT.NONE, false, false);
		return label;
	}

	/**
	 * Shows the entity name both as the label text and as the combo's initial text.
	 */
	private void drawLabelCombo(Label label, Combo combo, String text) {
		label.setText(text);
		combo.setText(text);
	}

	public void createCombos(Composite parent) {

		expertLabel = createLabel(parent);
		expertCombo = createCombo(parent, Expert.Type);

		criterionLabel = createLabel(parent);
		criterionCombo = createCombo(parent, Criterion.Type);

		alternativeLabel = createLabel(parent);
		alternativeCombo = createCombo(parent, Alternative.Type);

		domainLabel = createLabel(parent);
		domainCombo = createCombo(parent, null);

		drawCombos();
	}

	/**
	 * Items are removed before refilling, so repeated calls from event handlers never append
	 * duplicates. The label texts are re-read from the translated messages, so this also applies a
	 * locale change.
	 */
	private void drawCombos() {
		expertCombo.removeAll();
		criterionCombo.removeAll();
		alternativeCombo.removeAll();
		domainCombo.removeAll();

		drawLabelCombo(expertLabel, expertCombo, problemMessages.EXPERT_ENTITY_NAME);
		drawLabelCombo(criterionLabel, criterionCombo, problemMessages.CRITERION_ENTITY_NAME);
		drawLabelCombo(alternativeLabel, alternativeCombo, problemMessages.ALTERNATIVE_ENTITY_NAME);
		drawLabelCombo(domainLabel, domainCombo, domainMessages.Domain_entity);

		setExperts();
		setCriterion();
		setAlternatives();
		setDomains();
	}

	/**
	 * Domains have no wildcard entry. The first domain is preselected only if at least one exists;
	 * otherwise the combo has no selection.
	 */
	private void setDomains() {
		Domain[] domainArr = domainService.getAll();
		for (Domain d : domainArr) {
			domainCombo.add(d.getName());
		}
		if (domainArr.length > 0) {
			domainCombo.select(0);
		}
	}

	/**
	 * The wildcard is added and selected before the elements, so it sits at index 0 and is the
	 * default choice; the same holds for criteria and experts.
	 */
	private void setAlternatives() {
		alternativeCombo.add(messages.WILDCARD);
		alternativeCombo.select(0);
		for (ProblemElement a : problemService.getSubElements(Alternative.Type)) {
			alternativeCombo.add(a.getName());
		}
	}

	private void setCriterion() {
		criterionCombo.add(messages.WILDCARD);
		criterionCombo.select(0);
		for (ProblemElement a : problemService.getSubElements(Criterion.Type)) {
			criterionCombo.add(a.getName());
		}
	}

	private void setExperts() {
		expertCombo.add(messages.WILDCARD);
		expertCombo.select(0);
		for (ProblemElement a : problemService.getSubElements(Expert.Type)) {
			expertCombo.add(a.getName());
		}
	}

	public void createButton(Composite parent) {
		apply = new ActionButton(parent, SWT.NONE, 12);
		UiService.setGridData(apply.getButton(), -1, 1, true, false);
		apply.setHeight(30);
		apply.getButton().setMarginHeight(0);
		apply.getButton().setMarginWidth(0);

		drawButton();

		// Apply runs when the mouse is released over the button.
		apply.getButton().addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				buttonClick();
			}
		});
	}

	private void drawButton() {
		apply.setText(messages.AssignmentsProviderStack_appy);
	}

	/**
	 * Combo texts are element names, not ids. Each non-wildcard name is resolved back through
	 * getByName, and the domain name through domainService.getByName.
	 */
	private void buttonClick() {

		String expertId = expertCombo.getText();
		String criterionId = criterionCombo.getText();
		String alternativeId = alternativeCombo.getText();
		String domainId = domainCombo.getText();

		// When the domain combo shows no text the click does nothing.
		if (domainId.equals(""))
			return;

		ArrayList<ProblemElement> experts = new ArrayList<ProblemElement>();
		ArrayList<ProblemElement> criterions = new ArrayList<ProblemElement>();
		ArrayList<ProblemElement> alternatives = new ArrayList<ProblemElement>();

		// Example: wildcard experts with 3 experts, one named criterion and wildcard alternatives
		// with 2 alternatives give lists of sizes 3, 1 and 2.
		if (expertId.equals(messages.WILDCARD))
			experts.addAll(Arrays.asList(problemService.getSubElements(Expert.Type)));
		else {
			experts.add(problemService.getByName(Expert.Type, expertId));
		}

		if (criterionId.equals(messages.WILDCARD))
			criterions.addAll(Arrays.asList(problemService.getSubElements(Criterion.Type)));
		else {
			criterions.add(problemService.getByName(Criterion.Type, criterionId));
		}

		if (alternativeId.equals(messages.WILDCARD))
			alternatives.addAll(Arrays.asList(problemService.getSubElements(Alternative.Type)));
		else {
			alternatives.add(problemService.getByName(Alternative.Type, alternativeId));
		}

		Domain d = domainService.getByName(domainId);

		// The nested loops pass each expert, alternative and criterion combination to addOrUpdate
		// with a fresh valuation from create(d), giving 3 × 2 × 1 = 6 calls in the example. The
		// casts require each list to hold only elements of the matching class.
		for (ProblemElement ei : experts)
			for (ProblemElement ai : alternatives)
				for (ProblemElement ci : criterions) {
					ProblemElementKey pek = new ProblemElementKey((Expert) ei, (Alternative) ai,
							(Criterion) ci);
					Valuation v = valuationService.create(d);
					valuationService.addOrUpdate(pek, v);
				}
		// Both topics carry no data; ElementsAssignmentPart rebuilds its table on the assigned
		// topic.
		broker.post("TOPIC_VALUATION/CREATED", null);
		broker.post("TOPIC_VALUATION/ASSIGNED", null);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/*") Object o) {
		drawCombos();
	}

	@Inject
	@Optional
	private void subscribeModifiedDomain(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/MODIFIED") Object o) {
		drawCombos();
	}

	@Inject
	@Optional
	private void getNotified(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale s) {
		drawCombos();
		drawButton();
	}
}
