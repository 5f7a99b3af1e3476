package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile;

/**
 * Holds the profile assignment of each expert and criterion pair and the active profile kind.
 */
public interface IProfileAssignmentService {

	void setType(SortingProfile.SortingProfileType type);

	SortingProfile.SortingProfileType getType();

	/**
	 * @return the pair's assignment, or null
	 */
	ProfileAssignment get(Expert e, Criterion c);

	/**
	 * @return a new, empty assignment for the pair; it is not stored
	 */
	ProfileAssignment create(Expert e, Criterion c);

	/**
	 * Stores the assignment in place of the pair's earlier one.
	 */
	void addOrUpdate(ProfileAssignment pa);

	ProfileAssignment[] getAll();

	void clear();
}
