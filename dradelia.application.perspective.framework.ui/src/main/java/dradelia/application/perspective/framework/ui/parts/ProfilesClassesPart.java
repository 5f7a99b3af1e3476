/*
 * Draws the sorting profiles assigned to one expert and criterion pair as an SVG diagram. Both
 * event handlers follow the same steps: dispose the old browser, check that at least one expert
 * and one criterion exist, fetch the profile assignment for the pair and render its profiles in a
 * new SvgBrowser. The sorting-profile topic may carry no pair, and the handler then falls back to
 * the first expert and criterion. The last pair drawn is kept in e and c.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sorting.ui.SortingDiagram;
import dradelia.helper.data.Pair;
import dradelia.helper.html.svg.SvgBrowser;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Arrays;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.widgets.Composite;

public class ProfilesClassesPart {

	@Inject
	IProblemElementService problemService;

	@Inject
	IProfileAssignmentService profileService;

	Composite parent;
	Expert e;
	Criterion c;

	@PostConstruct
	public void init(Composite parent) {
		this.parent = parent;
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/*") Pair<Expert, Criterion> pair) {
		// The previous diagram is cleared before drawing, even when nothing new gets drawn.
		Arrays.stream(parent.getChildren()).forEach(k -> k.dispose());
		ProblemElement[] experts = problemService.getAll(Expert.Type);
		ProblemElement[] crits = problemService.getAll(Criterion.Type);
		// With no experts or no criteria the part stays empty and is only laid out again.
		if (experts.length > 0 && crits.length > 0) {
			// Display first element when init and element that was set (changed)
			// on Subscribe
			
			// HANDLE NULL SELECTION
			e = (pair != null) ? pair.getLeft() : (Expert) experts[0];
			// Example: a null pair with experts [A, B] and criteria [X] draws the profiles
			// assigned to A and X.
			c = (pair != null) ? pair.getRight() : (Criterion) crits[0];

			ProfileAssignment pas = profileService.get(e, c);
			// If the pair has no assignment, the method returns here, before parent.layout().
			if (pas == null) { return; }
			SvgBrowser br = new SvgBrowser(parent);
			SortingDiagram diagram = new SortingDiagram();
			diagram.setProfiles(pas.getAllProfiles());
			br.setCanvas(diagram);
			br.render();
		}
		parent.layout();
	}
	
	/**
	 * used when the combobox changes
	 *
	 * @param pair
	 */
	@Inject
	@Optional
	private void subscribeCombo(@UIEventTopic("SORTING_COMBO_SELECTION") Pair<Expert, Criterion> pair) {
		Arrays.stream(parent.getChildren()).forEach(k -> k.dispose());
		ProblemElement[] experts = problemService.getAll(Expert.Type);
		ProblemElement[] crits = problemService.getAll(Criterion.Type);
		if (experts.length > 0 && crits.length > 0) {
			// The pair from the combo is used as it arrives, with no fallback to the first
			// elements.
			e = pair.getLeft();
			c = pair.getRight();
			ProfileAssignment pas = profileService.get(e, c);
			if (pas == null) { return; }
			SvgBrowser br = new SvgBrowser(parent);
			SortingDiagram diagram = new SortingDiagram();
			diagram.setProfiles(pas.getAllProfiles());
			br.setCanvas(diagram);
			br.render();
		}
		parent.layout();
	}
	
}
