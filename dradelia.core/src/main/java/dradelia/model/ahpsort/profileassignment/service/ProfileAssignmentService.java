/*
 * Keeps profile assignments in a list, at most one per expert and criterion pair, together with
 * the active profile kind, which starts as Central and goes back to it on clear. addOrUpdate
 * replaces a pair's entry, and getAll filters the list against the elements the problem element
 * service still holds.
 */
package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ProfileAssignmentService implements IProfileAssignmentService {

	@Inject
	IProblemElementService problemService;

	private SortingProfileType type = SortingProfileType.Central;
	private final List<ProfileAssignment> assignments = new ArrayList<>();

	@Override
	public void setType(SortingProfileType type) {
		this.type = type;
	}

	@Override
	public SortingProfileType getType() {
		return type;
	}

	@Override
	public ProfileAssignment get(Expert e, Criterion c) {
		// Matches by reference, so a separate but equal Expert or Criterion object finds nothing.
		return assignments.stream().filter(pa -> pa.getExpert() == e && pa.getCriterion() == c).findFirst()
				.orElse(null);
	}

	@Override
	public ProfileAssignment create(Expert e, Criterion c) {
		return new ProfileAssignment(e, c);
	}

	@Override
	public void addOrUpdate(ProfileAssignment pa) {
		// When the pair has no entry, get returns null and remove(null) does nothing, so the new
		// assignment is simply appended.
		assignments.remove(get(pa.getExpert(), pa.getCriterion()));
		assignments.add(pa);
	}

	/**
	 * @return the assignments of the present experts and criteria; a removed one's are left out
	 */
	@Override
	public ProfileAssignment[] getAll() {
		// Assignments of removed elements stay in the list and are only hidden here; clear is what
		// drops them.
		return assignments.stream()
				.filter(pa -> Arrays.asList(problemService.getAll(Expert.Type)).contains(pa.getExpert())
						&& Arrays.asList(problemService.getAll(Criterion.Type)).contains(pa.getCriterion()))
				.toArray(ProfileAssignment[]::new);
	}

	@Override
	public void clear() {
		assignments.clear();
		type = SortingProfileType.Central;
	}
}
