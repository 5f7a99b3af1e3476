package dradelia.entity.problemelement;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.Objects;

/**
 * The expert, alternative and criterion that a valuation belongs to. The three elements may be
 * given in any order: each goes to its slot by type.
 */
public class ProblemElementKey {

	private Expert expert;
	private Alternative alternative;
	private Criterion criterion;

	public ProblemElementKey(ProblemElement a, ProblemElement b, ProblemElement c) {
		for (ProblemElement pe : new ProblemElement[] { a, b, c }) {
			if (pe instanceof Expert)
				expert = (Expert) pe;
			else if (pe instanceof Alternative)
				alternative = (Alternative) pe;
			else if (pe instanceof Criterion)
				criterion = (Criterion) pe;
		}
	}

	public Expert getExpert() {
		return expert;
	}

	public Alternative getAlternative() {
		return alternative;
	}

	public Criterion getCriterion() {
		return criterion;
	}

	/**
	 * @return the element in the slot of that type, null for other types
	 */
	public ProblemElement get(String type) {
		switch (type) {
		case Expert.Type:
			return expert;
		case Alternative.Type:
			return alternative;
		case Criterion.Type:
			return criterion;
		default:
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProblemElementKey))
			return false;
		ProblemElementKey k = (ProblemElementKey) o;
		return expert == k.expert && alternative == k.alternative && criterion == k.criterion;
	}

	@Override
	public int hashCode() {
		return Objects.hash(expert, alternative, criterion);
	}

	@Override
	public String toString() {
		return "[" + expert + ", " + alternative + ", " + criterion + "]";
	}
}
