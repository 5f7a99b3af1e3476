package dradelia.entity.problemelement.entities;

/**
 * One limit value of the profile assignment of an expert and criterion pair.
 */
public class SortingProfile extends ProblemElement {

	public static final String Type = "SortingProfile";

	/**
	 * Central profiles are class centres, limiting profiles are class boundaries.
	 */
	public enum SortingProfileType {
		Central, Limiting
	}

	private final Double limit;

	public SortingProfile(Expert expert, Criterion criterion, Double limit) {
		super(expert.getName() + "-" + criterion.getName() + "-" + limit);
		this.limit = limit;
	}

	@Override
	public String getType() {
		return Type;
	}

	public Double getLimit() {
		return limit;
	}
}
