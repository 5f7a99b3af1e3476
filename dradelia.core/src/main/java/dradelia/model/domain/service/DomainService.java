/*
 * Keeps the problem's domains in an insertion-ordered list and builds new ones from fast ids.
 * getMockups offers a tree of fuzzy-set and numeric templates whose ids are a type plus a size.
 * fastAdd parses such an id back, gives the domain a name no other domain has, and adds it through
 * add.
 */
package dradelia.model.domain.service;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.DomainInstanceMockup;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.NumericDomain;

import java.util.ArrayList;
import java.util.List;

public class DomainService implements IDomainService {

	/**
	 * Each row's length is the label count that a fuzzy-set fast id asks for, so sizes 3, 5 and 7
	 * are the ones fastAdd finds labels for.
	 */
	private static final String[][] LABELS = { { "Low", "Medium", "High" },
			{ "Very low", "Low", "Medium", "High", "Very high" },
			{ "None", "Very low", "Low", "Medium", "High", "Very high", "Perfect" } };

	private final List<Domain> domains = new ArrayList<>();

	@Override
	public Domain[] getAll() {
		return domains.toArray(new Domain[0]);
	}

	@Override
	public Domain getByName(String name) {
		return domains.stream().filter(d -> d.getName().equals(name)).findFirst().orElse(null);
	}

	@Override
	public void add(Domain domain) {
		domains.add(domain);
	}

	@Override
	public void removeDomain(String id) {
		domains.removeIf(d -> d.getId().equals(id));
	}

	@Override
	public DomainInstanceMockup[] getMockups() {
		List<DomainInstanceMockup> fuzzy = new ArrayList<>();
		// Each id is the fuzzy-set type followed by the row length, the form that fastAdd parses.
		for (String[] labels : LABELS)
			fuzzy.add(new DomainInstanceMockup(labels.length + " labels", FuzzySetDomain.Type + labels.length));
		return new DomainInstanceMockup[] {
				new DomainInstanceMockup("Fuzzy set", null, fuzzy.toArray(new DomainInstanceMockup[0])),
				new DomainInstanceMockup("Numeric", null, new DomainInstanceMockup("[0, 1]", NumericDomain.Type + 1),
						new DomainInstanceMockup("[0, 10]", NumericDomain.Type + 10)) };
	}

	/**
	 * Fast ids are the domain type and a size: "fuzzyset5" has five labels, "numeric10" is [0, 10].
	 */
	@Override
	public Domain fastAdd(String fastId) {
		// Every digit is kept for the size and every non-digit for the base. For example
		// "fuzzyset5" gives size 5 and base "fuzzyset 5". An id with no digits makes parseInt
		// throw NumberFormatException.
		int size = Integer.parseInt(fastId.replaceAll("\\D", ""));
		String base = fastId.replaceAll("\\d", "") + " " + size;
		String name = base;
		// The first free name wins. If "fuzzyset 5" is taken, the next try is "fuzzyset 5 (2)",
		// then "fuzzyset 5 (3)".
		for (int i = 2; getByName(name) != null; i++)
			name = base + " (" + i + ")";
		Domain domain;
		if (fastId.startsWith(FuzzySetDomain.Type)) {
			String[] labels = null;
			for (String[] candidate : LABELS)
				if (candidate.length == size)
					labels = candidate;
			domain = FuzzySetDomain.evenlySpread(name, labels);
		} else {
			// Any id that does not start with the fuzzy-set type becomes a numeric domain from 0
			// to the size, so "numeric10" gives [0, 10].
			domain = new NumericDomain(name, 0, size);
		}
		add(domain);
		return domain;
	}

	@Override
	public void clear() {
		domains.clear();
	}
}
