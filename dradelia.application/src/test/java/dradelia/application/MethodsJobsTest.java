/*
 * Tests the method catalogue, the pseudo-code generator and the method part's start button on a
 * small ranking problem. Each test first calls ranking(), which builds a fresh TestContext, fills
 * the problem and sets the shared fields t and bikePrice. The tests then change that problem and
 * check how the methods' verdicts follow.
 */
package dradelia.application;

import static dradelia.application.TestContext.find;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.application.perspective.method.ui.MethodInformationPart;
import dradelia.entity.method.Method;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.chainvalidator.operation.BaseOperation;
import dradelia.helper.chainvalidator.pseudocode.Generator;
import dradelia.helper.locale.LocaleHelper;
import dradelia.helper.ui.components.ActionButton;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.method.service.IMethodService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

/**
 * Choosing a method: the catalogue's verdicts, the drawn conditions and the start.
 */
class MethodsJobsTest {

	/**
	 * Replaced on every ranking() call, so each test's services belong to the problem it just
	 * built.
	 */
	TestContext t;
	/**
	 * Holds the last valuation made in ranking(), which is bike's because bike comes second in the
	 * loop.
	 */
	Valuation bikePrice;

	/**
	 * @return the ranking method on a problem that meets its conditions
	 */
	Method ranking() throws Exception {
		t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		IValuationService valuations = t.get(IValuationService.class);
		Expert e = new Expert("ana");
		Alternative car = new Alternative("car"), bike = new Alternative("bike");
		Criterion c = new Criterion("price");
		// The elements are added before any valuation is keyed on them.
		for (var pe : List.of(e, car, bike, c))
			elements.add(pe);
		var levels = t.get(IDomainService.class).fastAdd("fuzzyset3");
		for (Alternative a : List.of(car, bike)) {
			Valuation v = valuations.create(levels);
			v.setValueFromString("Low");
			v.setEvaluated(true);
			// ProblemElementKey puts each element in its slot by type, so the order of the
			// arguments does not matter.
			valuations.addOrUpdate(new ProblemElementKey(e, a, c), v);
			bikePrice = v;
		}
		IMethodService methods = t.get(IMethodService.class);
		// Category 0 is "Ranking" (see the first test), and its first method is the linguistic
		// ranking.
		return methods.getAllMethodForCategory(methods.getAllCategories()[0])[0];
	}

	@Test
	void catalogueVerdictsFollowTheProblem() throws Exception {
		Method ranking = ranking();
		IMethodService methods = t.get(IMethodService.class);
		assertArrayEquals(new String[] { "Ranking", "Sorting" }, methods.getAllCategories());
		assertEquals("Linguistic ranking", ranking.getName());
		assertTrue(ranking.canBeExecuted());
		assertFalse(methods.getAllMethodForCategory("Sorting")[0].canBeExecuted());
		// An unknown category gives an empty array rather than null.
		assertEquals(0, methods.getAllMethodForCategory("Other").length);

		// Un-evaluating a single valuation is enough to fail the ranking conditions, and
		// evaluating it again restores them.
		bikePrice.setEvaluated(false);
		assertFalse(ranking.canBeExecuted());
		bikePrice.setEvaluated(true);
		// Adding numeric10 fails the ranking again, and that domain stays in place for the rest of
		// the test.
		t.get(IDomainService.class).fastAdd("numeric10");
		assertFalse(ranking.canBeExecuted());

		LocaleHelper.setLocale("es");
		// Caching under "es" stores the names of that moment, so switching back to "en" still
		// leaves the Spanish sorting category name.
		methods.cacheAllMethods();
		LocaleHelper.setLocale("en");
		assertArrayEquals(new String[] { "Ranking", "Ordenación" }, methods.getAllCategories());

		// sorting: the profiles of a removed criterion no longer count
		IProblemElementService elements = t.get(IProblemElementService.class);
		IProfileAssignmentService profiles = t.get(IProfileAssignmentService.class);
		Criterion tax = new Criterion("tax");
		for (var pe : List.of(tax, new SortingClass("good"), new SortingClass("bad")))
			elements.add(pe);
		Expert ana = (Expert) elements.getByName(Expert.Type, "ana");
		for (Criterion c : List.of((Criterion) elements.getByName(Criterion.Type, "price"), tax))
			profiles.addOrUpdate(profiles.create(ana, c));
		// The profile assignment of tax already exists when tax is deleted; the sorting check
		// below must ignore it.
		elements.delete(tax);
		t.get(IApplicationService.class).launchProblem(ProblemType.Sorting);
		// Fetched by index because the category name is now the Spanish one.
		Method sorting = methods.getAllMethodForCategory(methods.getAllCategories()[1])[0];
		assertTrue(sorting.canBeExecuted());
		// a parent criterion's limit does not fail the profiles condition
		Criterion quality = new Criterion("quality");
		elements.add(quality);
		// Makes price a child of quality, so quality becomes a parent criterion with its own
		// profile assignment.
		quality.addChildren(elements.getByName(Criterion.Type, "price"));
		profiles.addOrUpdate(profiles.create(ana, quality));
		assertTrue(sorting.canBeExecuted());
	}

	@Test
	void generatorMapsAClickToTheOperationDrawnThere() throws Exception {
		Method ranking = ranking();
		Generator generator = ContextInjectionFactory.make(Generator.class, t.ctx);
		generator.addStatement(ranking.getExecutionStatement());
		StyledText box = new StyledText(t.shell, SWT.MULTI);
		generator.drawStyledPseudoCode(box, true);
		int at = box.getText().indexOf("domains are valid");
		// A range three characters into the drawn phrase, which getOperator maps back to the
		// operation drawn there.
		BaseOperation op = generator.getOperator(new Point(at + 3, at + 3));
		assertEquals("Domains: all 1 are valid fuzzy sets", op.getValidationMessage());
		assertEquals("experts > 0", generator.getOperator(new Point(box.getText().indexOf("experts"), 0)).getCondition());
		// The "then" keyword belongs to no operation, so no operator is found.
		assertNull(generator.getOperator(new Point(box.getText().indexOf("then") + 1, 0)));
	}

	@Test
	void startIsEnabledOnlyForAnExecutableMethodAndLoadsIt() throws Exception {
		Method ranking = ranking();
		// The part's injection needs both Messages types in the context, and TestContext does not
		// set either of them.
		t.ctx.set(dradelia.application.perspective.rating.ui.messages.Messages.class,
				TestContext.messages(dradelia.application.perspective.rating.ui.messages.Messages.class));
		t.ctx.set(dradelia.application.perspective.method.ui.messages.Messages.class,
				TestContext.messages(dradelia.application.perspective.method.ui.messages.Messages.class));
		MPartStack stack = MBasicFactory.INSTANCE.createPartStack();
		MPart mpart = MBasicFactory.INSTANCE.createPart();
		// The part is placed inside a stack before it is set as the context's MPart.
		stack.getChildren().add(mpart);
		t.ctx.set(MPart.class, mpart);
		// The part draws into the shell, which TestContext sets as the context's Composite.
		ContextInjectionFactory.make(MethodInformationPart.class, t.ctx);
		// the part draws the method selected on TOPIC_SELECTION/METHOD, here set in its context
		t.ctx.set(Method.class, t.get(IMethodService.class).getAllMethodForCategory("Sorting")[0]);
		// The first ButtonControl under the shell, in tree order, is taken as the start button.
		ActionButton.ButtonControl start = find(t.shell, ActionButton.ButtonControl.class).get(0);
		assertFalse(start.isEnabled());
		// Setting the executable method re-injects the part, which enables the button.
		t.ctx.set(Method.class, ranking);
		assertTrue(start.isEnabled());
		start.notifyListeners(SWT.MouseUp, new Event());
		// The recording broker keeps the topic of each two-argument call, so the last topic is the
		// one the click sent.
		assertEquals("TOPIC_METHOD/LOAD", t.topics.get(t.topics.size() - 1));
	}
}
