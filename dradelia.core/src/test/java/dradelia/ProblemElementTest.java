/*
 * Checks that a ProblemElementKey sorts its three elements into slots by type whatever the
 * argument order. Also checks that ProblemElementService queries and the hierarchy methods agree
 * on main and sub elements through a move, two reorders and a delete.
 */
package dradelia;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.ProblemElementService;

import org.junit.jupiter.api.Test;

class ProblemElementTest {

	@Test
	void keyPlacesItsArgumentsByType() {
		Expert e = new Expert("e");
		Alternative a = new Alternative("a");
		Criterion c = new Criterion("c");
		// Arguments given criterion first still land in their typed slots. Equality and hash code
		// ignore argument order but depend on the element objects, so a second expert named "e"
		// makes a different key.
		ProblemElementKey key = new ProblemElementKey(c, a, e);
		assertSame(e, key.getExpert());
		assertSame(a, key.getAlternative());
		assertSame(c, key.getCriterion());
		assertEquals(new ProblemElementKey(e, a, c), key);
		assertEquals(new ProblemElementKey(a, e, c).hashCode(), key.hashCode());
		assertNotEquals(new ProblemElementKey(new Expert("e"), a, c), key);
	}

	@Test
	void mainAndSubElementsFollowTheHierarchy() {
		ProblemElementService service = new ProblemElementService();
		Criterion price = new Criterion("price"), cost = new Criterion("cost"), tax = new Criterion("tax");
		price.addChildren(cost);
		price.addChildren(tax);
		// An expert shares the name price to show that queries stay within one type; "tax" under
		// the alternative type is null.
		for (ProblemElement pe : new ProblemElement[] { price, cost, tax, new Expert("price") })
			service.add(pe);
		assertArrayEquals(new ProblemElement[] { price }, service.getMainElements(Criterion.Type));
		assertArrayEquals(new ProblemElement[] { cost, tax }, service.getSubElements(Criterion.Type));
		assertEquals(3, service.getAll(Criterion.Type).length);
		assertSame(tax, service.getByName(Criterion.Type, "tax"));
		assertNull(service.getByName(Alternative.Type, "tax"));

		// Moving a child detaches it from its former parent
		cost.addChildren(tax);
		assertArrayEquals(new ProblemElement[] { cost }, price.getChildren());
		assertSame(cost, tax.getParent());
		assertArrayEquals(new ProblemElement[] { tax }, service.getSubElements(Criterion.Type));
		// tax moves from under cost back to price, ahead of cost; addChildrenAfter then puts it
		// behind, leaving cost childless.
		price.addChildrenBefore(cost, tax);
		assertArrayEquals(new ProblemElement[] { tax, cost }, price.getChildren());
		price.addChildrenAfter(cost, tax);
		assertArrayEquals(new ProblemElement[] { cost, tax }, price.getChildren());
		assertFalse(cost.hasChildren());

		// A deleted parent hands its children to its own parent, or makes them main elements
		service.delete(price);
		// price had no parent, so its children are detached and become main elements, in list
		// order.
		assertArrayEquals(new ProblemElement[] { cost, tax }, service.getMainElements(Criterion.Type));
		assertNull(service.getByName(Criterion.Type, "price"));
	}
}
