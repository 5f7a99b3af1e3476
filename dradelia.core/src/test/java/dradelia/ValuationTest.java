/*
 * Checks value parsing in fuzzy-set and numeric valuations made by ValuationService.create. Also
 * checks that the removeValuationFor overloads drop only entries matching a domain object, or an
 * element in a typed key slot.
 */
package dradelia;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.valuation.Valuation;
import dradelia.entity.valuation.exception.InvalidValueException;
import dradelia.model.domain.service.DomainService;
import dradelia.model.valuation.service.ValuationService;

import org.junit.jupiter.api.Test;

class ValuationTest {

	/**
	 * JUnit makes a new instance for each test method, so both services start empty and domain
	 * names restart in each test.
	 */
	DomainService domains = new DomainService();
	ValuationService valuations = new ValuationService();

	@Test
	void valuesParseInTheirDomain() throws InvalidValueException {
		Valuation label = valuations.create(domains.fastAdd("fuzzyset5"));
		// Label parsing trims and ignores case, so " very HIGH " becomes "Very high". An unknown
		// label's message lists the five labels in order.
		label.setValueFromString(" very HIGH ");
		assertEquals("Very high", label.getValueAsString());
		InvalidValueException e = assertThrows(InvalidValueException.class, () -> label.setValueFromString("Huge"));
		assertTrue(e.getMessage().contains("Very low, Low, Medium, High, Very high"), e.getMessage());
		assertThrows(InvalidValueException.class, () -> label.setValueFromString(null));

		Valuation number = valuations.create(domains.fastAdd("numeric10"));
		number.setValueFromString("7.5");
		number.setEvaluated(true);
		assertEquals("7.5", number.getValueAsString());
		// A rejected value, whether out of range or not numeric, leaves the earlier 7.5 in place.
		assertTrue(assertThrows(InvalidValueException.class, () -> number.setValueFromString("11")).getMessage()
				.contains("outside [0.0, 10.0]"));
		assertTrue(assertThrows(InvalidValueException.class, () -> number.setValueFromString("seven"))
				.getMessage().contains("not a number"));
		assertEquals("7.5", number.getValueAsString());
	}

	@Test
	void removeValuationForTakesOnlyTheMatchingKeys() {
		// Two fast adds of the same id give distinct domains, and the second is named with the
		// suffix (2).
		Domain d1 = domains.fastAdd("fuzzyset3"), d2 = domains.fastAdd("fuzzyset3");
		assertEquals("fuzzyset 3 (2)", d2.getName());
		Expert e1 = new Expert("e1"), e2 = new Expert("e2");
		Alternative a = new Alternative("a");
		Criterion c = new Criterion("c");
		ProblemElementKey k1 = new ProblemElementKey(e1, a, c), k2 = new ProblemElementKey(e2, a, c);
		valuations.addOrUpdate(k1, valuations.create(d1));
		valuations.addOrUpdate(k2, valuations.create(d2));
		// Only k2 goes, since domains are compared as objects and k1 uses d1.
		valuations.removeValuationFor(d2);
		assertArrayEquals(new ProblemElementKey[] { k1 }, valuations.getKeys());
		valuations.addOrUpdate(k2, valuations.create(d2));
		// Removing e1's keys leaves k2. Both keys share alternative a, so removing by a empties
		// the store.
		valuations.removeValuationFor(Expert.Type, e1);
		assertArrayEquals(new ProblemElementKey[] { k2 }, valuations.getKeys());
		valuations.removeValuationFor(Alternative.Type, a);
		assertEquals(0, valuations.getAll().length);
	}
}
