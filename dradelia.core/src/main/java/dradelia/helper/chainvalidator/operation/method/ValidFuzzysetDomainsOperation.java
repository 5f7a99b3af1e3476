/*
 * A chain-validator condition over the given domains; its message names the first domain that
 * breaks the rule.
 */
package dradelia.helper.chainvalidator.operation.method;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.helper.chainvalidator.operation.BaseOperation;

import java.util.Arrays;

/**
 * Holds when there is at least one domain and every domain is a fuzzy set with two or more
 * labels.
 */
public class ValidFuzzysetDomainsOperation extends BaseOperation {

	private final Domain[] domains;

	public ValidFuzzysetDomainsOperation(String label, Domain[] domains) {
		super(label);
		this.domains = domains;
	}

	@Override
	public boolean isValid() {
		// An empty array fails on purpose, because allMatch alone returns true for it.
		return domains.length > 0 && Arrays.stream(domains).allMatch(this::isValid);
	}

	private boolean isValid(Domain d) {
		return d instanceof FuzzySetDomain && ((FuzzySetDomain) d).getLabels().size() > 1;
	}

	@Override
	public String getCondition() {
		return getName() + " are valid fuzzy sets";
	}

	@Override
	public String getValidationMessage() {
		if (domains.length == 0)
			return getLabel() + ": there is no domain";
		// Only the first failing domain is reported; for example, a fuzzy set with a single label,
		// or a numeric domain, fails.
		return Arrays.stream(domains).filter(d -> !isValid(d)).findFirst()
				.map(d -> getLabel() + ": " + d.getName() + " is not a fuzzy set with two or more labels")
				.orElse(getLabel() + ": all " + domains.length + " are valid fuzzy sets");
	}
}
