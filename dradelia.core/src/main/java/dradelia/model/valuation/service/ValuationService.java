/*
 * Keeps one valuation per key in an insertion-ordered map, so getAll and getKeys list them in
 * first-insertion order. create picks the valuation class from the domain's class, and
 * removeValuation reuses it to reset a cell.
 */
package dradelia.model.valuation.service;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.NumericDomain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.LinguisticValuation;
import dradelia.entity.valuation.NumericValuation;
import dradelia.entity.valuation.Valuation;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValuationService implements IValuationService {

	private static final Map<String, String> EXTENSIONS = Map.of(FuzzySetDomain.Type, "valuation.linguistic",
			NumericDomain.Type, "valuation.numeric");

	/**
	 * Putting an existing key replaces its value and keeps its place in the order.
	 */
	private final Map<ProblemElementKey, Valuation> valuations = new LinkedHashMap<>();

	@Override
	public Valuation[] getAll() {
		return valuations.values().toArray(new Valuation[0]);
	}

	@Override
	public ProblemElementKey[] getKeys() {
		return valuations.keySet().toArray(new ProblemElementKey[0]);
	}

	@Override
	public Valuation getValuationFor(ProblemElementKey key) {
		return valuations.get(key);
	}

	@Override
	public void addOrUpdate(ProblemElementKey key, Valuation v) {
		valuations.put(key, v);
	}

	/**
	 * Clears the key's rating: the cell keeps its domain with a new, unevaluated valuation.
	 */
	@Override
	public void removeValuation(ProblemElementKey key) {
		// An absent key stays absent. A present one gets a fresh valuation in the same domain.
		valuations.computeIfPresent(key, (k, v) -> create(v.getDomain()));
	}

	@Override
	public void removeValuationFor(Domain d) {
		// Domains are compared by identity, and removing through values drops the whole entry.
		valuations.values().removeIf(v -> v.getDomain() == d);
	}

	@Override
	public void removeValuationFor(String type, ProblemElement pe) {
		// The element in the key's slot for that type is compared by identity, so a same-named but
		// different element is untouched.
		valuations.keySet().removeIf(k -> k.get(type) == pe);
	}

	@Override
	public Valuation create(Domain d) {
		if (d instanceof FuzzySetDomain)
			return new LinguisticValuation((FuzzySetDomain) d);
		// Any domain that is not a fuzzy set is cast to NumericDomain; another class would throw
		// ClassCastException.
		return new NumericValuation((NumericDomain) d);
	}

	@Override
	public String getExtensionIdFor(String domainType) {
		// An unknown domain type gives null.
		return EXTENSIONS.get(domainType);
	}

	@Override
	public void clear() {
		valuations.clear();
	}
}
