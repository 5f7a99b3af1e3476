package dradelia.model.valuation.service;

import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;

/**
 * Holds one valuation per expert, alternative and criterion key.
 */
public interface IValuationService {

	Valuation[] getAll();

	ProblemElementKey[] getKeys();

	/**
	 * @return the valuation of the key, or null
	 */
	Valuation getValuationFor(ProblemElementKey key);

	void addOrUpdate(ProblemElementKey key, Valuation v);

	void removeValuation(ProblemElementKey key);

	/**
	 * Removes every valuation in the domain.
	 */
	void removeValuationFor(Domain d);

	/**
	 * Removes every valuation whose key holds pe in the slot of that type.
	 */
	void removeValuationFor(String type, ProblemElement pe);

	/**
	 * @return a new, unevaluated valuation in the domain
	 */
	Valuation create(Domain d);

	/**
	 * @return the valuation extension id for a domain type
	 */
	String getExtensionIdFor(String domainType);

	void clear();
}
