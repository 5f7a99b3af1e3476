/*
 * Checks MatrixHelper parsing of tab-separated text into a header-addressed matrix. Also checks
 * ChainValidator statements with or, named operations and messages, and the fuzzy-set domain
 * condition.
 */
package dradelia;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.NumericDomain;
import dradelia.helper.MatrixHelper;
import dradelia.helper.chainvalidator.ChainValidator;
import dradelia.helper.chainvalidator.Statement;
import dradelia.helper.chainvalidator.operation.method.ValidFuzzysetDomainsOperation;
import dradelia.helper.data.HashMatrix;
import dradelia.model.domain.service.DomainService;

import org.junit.jupiter.api.Test;

class HelperTest {

	@Test
	void matrixIsAddressedByRowAndColumnHeaders() {
		// The first row holds the column headers after a leading tab, and each later row starts
		// with its header. Both \r\n and \n end a row, an empty cell reads as "", and unknown
		// headers or null input give null.
		HashMatrix<String, String, String> m = MatrixHelper.toHashMatrix("\tc1\tc2\r\na1\tLow\t\na2\tHigh\t3\n", true);
		assertEquals("Low", m.get("a1", "c1"));
		assertEquals("", m.get("a1", "c2"));
		assertEquals("3", m.get("a2", "c2"));
		assertNull(m.get("a3", "c1"));
		assertNull(MatrixHelper.toHashMatrix(null, true).get("a1", "c1"));
	}

	@Test
	void chainValidatorVerdictAndMessages() {
		// Thanks to or, the false flag does not sink the statement, because 2 > 1 and 1 == 1 hold;
		// the same first two checks without or fail. The name "n" replaces the label in the
		// condition but not in the message.
		Statement s = new ChainValidator().setReturn("r").isTrue("flag", false).named("f").or()
				.greaterThan("experts", 1, 2).named("n").equals("domains", 1, 1).getStatement();
		assertTrue(s.evaluate());
		assertEquals("n > 1", s.getOperations().get(1).getCondition());
		assertEquals("experts: 2 meets > 1", s.getOperations().get(1).getValidationMessage());
		assertFalse(new ChainValidator().isTrue("flag", false).greaterThan("experts", 1, 2).getStatement().evaluate());

		DomainService domains = new DomainService();
		ValidFuzzysetDomainsOperation none = new ValidFuzzysetDomainsOperation("domains", domains.getAll());
		assertFalse(none.isValid());
		assertEquals("domains: there is no domain", none.getValidationMessage());
		// The seven-label domain is then the only one, so the check passes.
		domains.fastAdd("fuzzyset7");
		assertTrue(new ChainValidator().custom(new ValidFuzzysetDomainsOperation("d", domains.getAll())).getStatement()
				.evaluate());
		Domain numeric = domains.fastAdd("numeric1");
		ValidFuzzysetDomainsOperation mixed = new ValidFuzzysetDomainsOperation("d", domains.getAll());
		// A numeric domain among fuzzy sets fails the check, and the message names it by its
		// fast-add name "numeric 1".
		assertFalse(mixed.isValid());
		assertTrue(numeric instanceof NumericDomain);
		assertEquals("d: numeric 1 is not a fuzzy set with two or more labels", mixed.getValidationMessage());
	}
}
