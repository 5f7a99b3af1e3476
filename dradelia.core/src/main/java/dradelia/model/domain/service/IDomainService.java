package dradelia.model.domain.service;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.DomainInstanceMockup;

/**
 * Holds the problem's domains and the templates they are quickly added from.
 */
public interface IDomainService {

	/**
	 * @return every domain, never null
	 */
	Domain[] getAll();

	/**
	 * @return the domain of that name, or null
	 */
	Domain getByName(String name);

	void add(Domain domain);

	void removeDomain(String id);

	/**
	 * @return the fast-add tree: groups of templates with fast ids
	 */
	DomainInstanceMockup[] getMockups();

	/**
	 * Creates and adds a domain from a template.
	 *
	 * @return the new domain, named uniquely
	 */
	Domain fastAdd(String fastId);

	void clear();
}
