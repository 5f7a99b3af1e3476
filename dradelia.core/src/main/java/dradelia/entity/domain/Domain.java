package dradelia.entity.domain;

/**
 * A domain the valuations are expressed in. Its id is its name, unique among domains.
 */
public abstract class Domain {

	/**
	 * Fields of a valuation that a table can show.
	 */
	public enum Fields {
		Domain
	}

	private String name;

	public Domain(String name) {
		this.name = name;
	}

	/**
	 * @return the domain kind key, for example "fuzzyset"
	 */
	public abstract String getType();

	public String getName() {
		return name;
	}

	public String getId() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
