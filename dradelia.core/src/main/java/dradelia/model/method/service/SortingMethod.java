package dradelia.model.method.service;

import dradelia.application.model.ProblemType;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.helper.chainvalidator.Statement;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;

import javax.inject.Inject;

/**
 * Sorts the alternatives into classes: at least two classes, profiles for every expert and
 * criterion, every valuation rated.
 */
public class SortingMethod extends ProblemMethod {

	@Inject
	IProfileAssignmentService profileService;

	@Override
	protected String key() {
		return "sorting";
	}

	@Override
	public Statement getExecutionStatement() {
		return conditions(ProblemType.Sorting)
				.greaterThan(texts.getString("classes"), 1, problemService.getAll(SortingClass.Type).length)
				.named("classes")
				.equals(texts.getString("profiles"), count(Expert.Type) * count(Criterion.Type), leafProfiles())
				.named("profiles").isTrue(texts.getString("evaluated"), allEvaluated()).named("evaluated")
				.getStatement();
	}

	/**
	 * @return how many expert and criterion leaf pairs have a profile assignment; a parent's does
	 *         not count
	 */
	private int leafProfiles() {
		int profiles = 0;
		for (ProblemElement e : problemService.getSubElements(Expert.Type))
			for (ProblemElement c : problemService.getSubElements(Criterion.Type))
				if (profileService.get((Expert) e, (Criterion) c) != null)
					profiles++;
		return profiles;
	}
}
