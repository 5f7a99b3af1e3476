/*
 * Holds one expert–criterion pair and its limit profiles in the order they were added. getValues
 * maps the profiles to their limits in that same order, so index i of the values matches index i
 * of getAllProfiles.
 */
package dradelia.entity.ahpsort.profileassignment;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered limit profiles of one expert and criterion pair.
 */
public class ProfileAssignment {

	private final Expert expert;
	private final Criterion criterion;
	private final List<SortingProfile> profiles = new ArrayList<>();

	public ProfileAssignment(Expert expert, Criterion criterion) {
		this.expert = expert;
		this.criterion = criterion;
	}

	public Expert getExpert() {
		return expert;
	}

	public Criterion getCriterion() {
		return criterion;
	}

	public void addProfile(SortingProfile profile) {
		profiles.add(profile);
	}

	public SortingProfile[] getAllProfiles() {
		// Returns a fresh array on each call, so callers cannot change the stored list through it.
		return profiles.toArray(new SortingProfile[0]);
	}

	/**
	 * @return the limit values, in order
	 */
	public Double[] getValues() {
		// A null limit becomes a null entry, since the array holds Double objects.
		return profiles.stream().map(SortingProfile::getLimit).toArray(Double[]::new);
	}
}
