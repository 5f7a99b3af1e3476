package dradelia.entity.domain;

/**
 * A domain template that can be added at once by its fast id. A group has no fast id.
 */
public class DomainInstanceMockup extends DomainMockup {

	private final String fastId;

	public DomainInstanceMockup(String name, String fastId, DomainInstanceMockup... children) {
		super(name, children);
		this.fastId = fastId;
	}

	public String getFastId() {
		return fastId;
	}
}
