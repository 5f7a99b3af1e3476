package dradelia.entity.problemelement.entities;

public class Expert extends ProblemElement {

	public static final String Type = "Expert";

	private String mail;

	public Expert(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}

	/**
	 * @return the e-mail, null or empty when there is none
	 */
	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
