/*
 * Lets the user pick an expert and a criterion and edit the ordered list of numeric limits stored
 * as that pair's profile assignment. init only keeps the parent. Each problem element event
 * rebuilds the whole part through onCriterionOrExpertCreated, which draws the pair selector and
 * the limit collector once both kinds of element exist. The collector asks shouldBeExecuted before
 * each operation, and after a change onWidgetChange replaces the pair's assignment. refresh
 * reloads the collector for the selected pair and re-marks which pairs have assignments. The
 * selected pair is published on SORTING_COMBO_SELECTION, and saved limits on the
 * SORTINGPROFILE/CREATED topic.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.problemelement.ui.widget.ProblemElementPairSelector;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementPairChangedListener;
import dradelia.helper.DoubleHelper;
import dradelia.helper.data.Pair;
import dradelia.helper.ui.components.WCollector;
import dradelia.helper.ui.components.listeners.WEvent;
import dradelia.helper.ui.components.listeners.WItemBeforeOperation;
import dradelia.helper.ui.components.listeners.WItemChanged;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ProfilesPart implements WItemBeforeOperation, WItemChanged {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;
	@Inject
	IDomainService domainService;
	@Inject
	IProfileAssignmentService profileService;

	@Inject
	IEventBroker broker;

	/**
	 * Holds the limits as strings and is the only source read when saving. It stays null until
	 * draw runs.
	 */
	WCollector collector;
	/**
	 * The selected expert is the main element and the criterion is the other element. It stays
	 * null until draw runs.
	 */
	ProblemElementPairSelector selectors;

	Label executionError;

	/**
	 * Kept so that event handlers can clear and rebuild the part long after init.
	 */
	Composite parent;

	/**
	 * Adds nothing but a blank label, which the first rebuild disposes along with every other
	 * child of the parent.
	 */
	@PostConstruct
	public void init(Composite parent) {
		this.parent = parent;
		new Label(parent, SWT.NONE).setText("");
	}

	private void draw(Composite parent, ProblemElement[] experts, ProblemElement[] criterions) {

		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(base, 1, true);
		UiService.setGridData(base, 9, 9, true, true);

		Composite row1 = new Composite(base, SWT.NONE);
		UiService.setGridLayout(row1, 1, true);
		UiService.setGridData(row1, 9, 0, true, false);

		Label titleRightLabel = new Label(row1, SWT.NONE);
		titleRightLabel.setText("Asignación de perfiles");
		UiService.setGridData(titleRightLabel, 9, 0, true, false);
		UiService.setFont(titleRightLabel, UiService.FONT_SECTION_TITLE);

		Composite row2 = new Composite(base, SWT.NONE);

		// Five columns, shared by the pair selector's widgets and the error label.
		UiService.setGridLayout(row2, 5, false);
		UiService.setGridData(row2, 9, 0, true, false);

		this.selectors = new ProblemElementPairSelector(row2, experts, criterions);
		// Both callbacks behave the same way: they publish the new pair asynchronously, then
		// reload the limits and the status marks for it.
		selectors.setListener(new IProblemElementPairChangedListener() {

			@Override
			public void otherProblemElementChanged(ProblemElement pe) {
				Pair<Expert, Criterion> pair = new Pair<>((Expert) ProfilesPart.this.selectors.getSelectedMain(),
						(Criterion) ProfilesPart.this.selectors.getSelectedOther());
				ProfilesPart.this.broker.post("SORTING_COMBO_SELECTION", pair);
				ProfilesPart.this.refresh();
			}

			@Override
			public void mainProblemElementChanged(ProblemElement pe) {
				Pair<Expert, Criterion> pair = new Pair<>((Expert) ProfilesPart.this.selectors.getSelectedMain(),
						(Criterion) ProfilesPart.this.selectors.getSelectedOther());
				ProfilesPart.this.broker.post("SORTING_COMBO_SELECTION", pair);
				ProfilesPart.this.refresh();
			}
		});

		// Shows validation messages from shouldBeExecuted. onWidgetChange blanks it after a
		// successful save.
		executionError = new Label(row2, SWT.NONE);
		executionError.setText(" ");
		UiService.setFont(executionError, UiService.FONT_TEXT_ERROR);
		UiService.setGridData(executionError, 9, 0, true, false);

		this.collector = new WCollector(base);
		// Validation runs before each operation and saving runs after each change, so only limits
		// that passed the ADD checks reach onWidgetChange.
		this.collector.setBeforeOperationListener(this);
		this.collector.setChangeListener(this);
	}

	/**
	 * Only ADD is validated. The new text arrives in before and must be numeric. If limits already
	 * exist, the existing values plus the candidate must pass DoubleHelper.IsSorted. A failed
	 * check writes a message and returns false.
	 */
	@Override
	public boolean shouldBeExecuted(WEvent operationType, String before, String after) {
		if (operationType.equals(WEvent.ADD)) {
			String[] data = collector.getData();
			if (!DoubleHelper.IsDouble(before)) {
				executionError.setText("Debe ser un número");
				return false;
			}
			// A first limit needs only to be numeric, because an empty list has no order to check.
			if (data.length > 0) {
				double[] arr = DoubleHelper.Convert(data);
				arr = DoubleHelper.Add(arr, DoubleHelper.ParseDouble(before));
				if (DoubleHelper.IsSorted(arr) == false) {
					executionError.setText("Los limites deben introducirse ordenados");
					return false;
				}
			}
			return true;
		} else {
			refresh();
			return true;
		}
	}

	/**
	 * Clears the collector and refills it from the selected pair's stored assignment. It then sets
	 * the status of every expert and criterion pair with redraw turned off, and redraws the
	 * selectors once at the end.
	 */
	private void refresh() {
		collector.clear();
		ProblemElement e = getCurrentExpert();
		ProblemElement c = getCurrentCriterion();
		ProfileAssignment assignment = this.profileService.get((Expert) e, (Criterion) c);
		// A pair with no stored assignment is left with an empty collector.
		if (assignment != null) {
			Double[] doubles = assignment.getValues();
			ArrayList<String> values = new ArrayList<>();

			for (Double value : doubles) {
				// Uses Double's string form, so a stored 2 is shown as "2.0".
				values.add(value + "");
			}
			this.collector.setValues(values);
		}

		// Makes one service lookup for each expert and criterion pair; for example, 3 experts and
		// 4 criteria make 12 lookups.
		for (ProblemElement expert : problemService.getAll(Expert.Type)) {
			for (ProblemElement criterion : problemService.getAll(Criterion.Type)) {
				updateOtherStatus(expert, criterion, false);
			}
		}

		selectors.refresh();
	}

	/**
	 * Builds a fresh assignment from the collector's current strings, one injected SortingProfile
	 * per limit in list order. addOrUpdate then stores it in place of the pair's previous one.
	 */
	@Override
	public void onWidgetChange() {
		ProblemElement e = getCurrentExpert();
		ProblemElement c = getCurrentCriterion();
		ProfileAssignment pa = this.profileService.create((Expert) e, (Criterion) c);

		String[] limitsS = this.collector.getData();
		Double[] limits = new Double[limitsS.length];
		for (int i = 0; i < limitsS.length; i++) {
			// parseDouble throws NumberFormatException on text that is not a number. Values added
			// through the collector have already passed IsDouble.
			limits[i] = Double.parseDouble(limitsS[i]);
		}
		for (Double limit : limits) {
			SortingProfile profile = new SortingProfile((Expert) getCurrentExpert(),
					(Criterion) getCurrentCriterion(), limit);
			// Lets the profile receive its injected fields from this part's context before it is
			// stored.
			ContextInjectionFactory.inject(profile, this.context);
			pa.addProfile(profile);
		}
		this.profileService.addOrUpdate(pa);

		executionError.setText("");
		// Only the edited pair is marked as having an assignment, and it is redrawn immediately.
		updateOtherStatus(e, c, true);
		Pair<Expert, Criterion> pair = new Pair<>((Expert) selectors.getSelectedMain(),
				(Criterion) selectors.getSelectedOther());
		this.broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/CREATED", pair);
	}

	/**
	 * A pair is marked true exactly when the service returns an assignment for it. The refresh
	 * flag says whether the selectors redraw at once.
	 */
	private void updateOtherStatus(ProblemElement expert, ProblemElement criterion, boolean refresh) {
		ProfileAssignment pa = this.profileService.get((Expert) expert, (Criterion) criterion);
		boolean status = pa != null;
		selectors.setStatus(expert, criterion, status, refresh);
	}

	private ProblemElement getCurrentExpert() {
		return (selectors.getSelectedMain());
	}

	private ProblemElement getCurrentCriterion() {
		return (selectors.getSelectedOther());
	}

	/**
	 * Rebuilds the part when experts or criteria change; the editor is only
	 * drawn once at least one expert and one criterion exist
	 */
	private void onCriterionOrExpertCreated() {

		UiService.setGridLayout(parent, 1, true);
		UiService.setGridData(parent, 9, 9, true, true);
		UiService.setBackgroundColor(parent, 255, 255, 255);
		// Disposing every child discards the placeholder label or the previous editor, so each
		// event rebuilds the UI from scratch.
		Arrays.stream(parent.getChildren()).forEach(k -> k.dispose());

		ProblemElement[] experts = problemService.getAll(Expert.Type);
		ProblemElement[] criterions = problemService.getAll(Criterion.Type);

		// When there are no experts or no criteria, nothing is drawn and the part stays blank.
		if (experts.length > 0 && criterions.length > 0) {
			draw(parent, experts, criterions);
			refresh();
		}
		// Lays out the newly created children, or the now empty parent.
		parent.layout();
		// The diagram shows the pair shown here, or nothing
		broker.send("SORTING_COMBO_SELECTION", (experts.length > 0 && criterions.length > 0)
				? new Pair<>((Expert) selectors.getSelectedMain(), (Criterion) selectors.getSelectedOther())
				: null);
	}

	/**
	 * Subscribes to every problem element event
	 */
	@Inject
	@Optional
	private void subscribeProblemElements(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") Map<String, Object> event) {
		// The wildcard also matches the SORTINGPROFILE/CREATED topic posted in onWidgetChange, but
		// its Pair is no Map, so the injector skips this method and the selected pair stays.
		onCriterionOrExpertCreated();
	}
}
