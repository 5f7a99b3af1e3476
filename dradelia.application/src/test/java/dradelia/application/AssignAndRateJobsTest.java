/*
 * Tests domain assignment in the structuring perspective and rating in the gathering perspective
 * against one problem of two experts, three alternatives and two criteria, which problem() adds to
 * a new TestContext. apply() releases the mouse on the first action button, selector() hands the
 * selector part to code that asks the part service for a part, and clipboard() puts tab-separated
 * text where the paste handler reads it. Results are checked in the valuation service and in
 * widgets found on the test shell.
 */
package dradelia.application;

import static dradelia.application.TestContext.find;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import dradelia.application.perspective.documentation.ui.DocumentationInformation;
import dradelia.application.perspective.frameworkstructuring.ui.parts.AssignmentsProviderPart;
import dradelia.application.perspective.gathering.ui.handlers.ClearTableHandler;
import dradelia.application.perspective.gathering.ui.handlers.PasteValuationHandler;
import dradelia.application.perspective.gathering.ui.handlers.SelectorFaqHandler;
import dradelia.application.perspective.gathering.ui.parts.RatingPart;
import dradelia.element.common.ui.parts.SelectorPart;
import dradelia.element.common.ui.providers.AssignmentsTableProvider;
import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.ui.components.ActionButton;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;
import dradelia.valuation.cell.ValuationTableCell;

/**
 * Assigning domains in the structuring perspective, then rating in the gathering perspective.
 */
class AssignAndRateJobsTest {

	/**
	 * Set by problem(). apply() and selector() read it, so each test calls problem() first.
	 */
	TestContext t;
	/**
	 * JUnit Jupiter makes a new test instance for each test by default, so these elements are new
	 * in every test.
	 */
	Expert ana = new Expert("ana"), bea = new Expert("bea");
	Alternative car = new Alternative("car"), bike = new Alternative("bike"), bus = new Alternative("bus");
	Criterion price = new Criterion("price"), comfort = new Criterion("comfort");

	TestContext problem() throws Exception {
		t = new TestContext();
		for (ProblemElement pe : List.of(ana, bea, car, bike, bus, price, comfort))
			t.get(IProblemElementService.class).add(pe);
		return t;
	}

	void apply() {
		// The first action button control found on the shell is fired with MouseUp, not with
		// Selection.
		ActionButton.ButtonControl button = find(t.shell, ActionButton.ButtonControl.class).get(0);
		button.notifyListeners(SWT.MouseUp, new Event());
	}

	@Test
	void applyAssignsADomainToEveryMatchingKey() throws Exception {
		problem();
		IValuationService valuations = t.get(IValuationService.class);
		ContextInjectionFactory.make(AssignmentsProviderPart.class, t.ctx);
		apply();
		// With no domain added yet, apply assigns nothing.
		assertEquals(0, valuations.getAll().length);

		// The first part's composites are disposed, so the part made below is the only one left
		// and its combos and button come first in find order.
		find(t.shell, org.eclipse.swt.widgets.Composite.class).forEach(c -> c.dispose());
		Domain levels = t.get(IDomainService.class).fastAdd("fuzzyset3");
		Domain score = t.get(IDomainService.class).fastAdd("numeric10");
		ContextInjectionFactory.make(AssignmentsProviderPart.class, t.ctx);
		apply();
		// 2 experts × 3 alternatives × 2 criteria gives 12 keys, and each key gets a valuation.
		assertEquals(12, valuations.getAll().length);
		List<Combo> combos = find(t.shell, Combo.class);
		// After three combos are set to index 1, apply changes domains without adding keys. Ana
		// with bus and price then has score, while bea with the same pair keeps levels.
		combos.get(0).select(1);
		combos.get(1).select(1);
		combos.get(3).select(1);
		apply();
		assertEquals(12, valuations.getAll().length);
		assertSame(score, valuations.getValuationFor(new ProblemElementKey(ana, bus, price)).getDomain());
		assertSame(levels, valuations.getValuationFor(new ProblemElementKey(bea, bus, price)).getDomain());
		// Each key holds its own valuation, not one shared instance.
		assertNotSame(valuations.getValuationFor(new ProblemElementKey(ana, car, price)),
				valuations.getValuationFor(new ProblemElementKey(ana, bike, price)));

		AssignmentsTableProvider provider = ContextInjectionFactory.make(AssignmentsTableProvider.class, t.ctx);
		// For ana, rows are alternatives and columns are criteria. Row 2 is bus, with numeric 10
		// on price and fuzzyset 3 on comfort.
		provider.show(Domain.Fields.Domain.toString());
		provider.prepareTableContent(ana);
		assertArrayEquals(new String[] { "price", "comfort" }, provider.getTableHeaderH());
		assertArrayEquals(new String[] { "car", "bike", "bus" }, provider.getTableHeaderV());
		assertArrayEquals(new Object[] { "numeric 10", "fuzzyset 3" }, provider.getTableValuations()[2]);
		// Transposed, the alternatives become the columns, and row 0 is price, which is numeric 10
		// for every alternative of ana.
		provider.transpose();
		assertArrayEquals(new String[] { "car", "bike", "bus" }, provider.getTableHeaderH());
		assertArrayEquals(new Object[] { "numeric 10", "numeric 10", "numeric 10" }, provider.getTableValuations()[0]);
	}

	/**
	 * @return the selector part, shown as the application model holds it
	 */
	SelectorPart selector() {
		SelectorPart part = ContextInjectionFactory.make(SelectorPart.class, t.ctx);
		MPart mpart = MBasicFactory.INSTANCE.createPart();
		mpart.setObject(part);
		// The proxy answers every EPartService call with this MPart, so code that asks the part
		// service for a part reaches this selector.
		t.ctx.set(EPartService.class,
				(EPartService) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class<?>[] { EPartService.class }, (proxy, m, args) -> mpart));
		return part;
	}

	void clipboard(String text) {
		// The text is put on the clipboard of the test's display as plain text.
		new Clipboard(t.shell.getDisplay()).setContents(new Object[] { text },
				new Transfer[] { TextTransfer.getInstance() });
	}

	@Test
	void pasteFillsTheSelectorsTableUntilABadValueAndClearUnratesIt() throws Exception {
		problem();
		IValuationService valuations = t.get(IValuationService.class);
		Domain levels = t.get(IDomainService.class).fastAdd("fuzzyset3");
		for (Alternative a : List.of(car, bike, bus))
			for (Criterion c : List.of(price, comfort))
				valuations.addOrUpdate(new ProblemElementKey(ana, a, c), valuations.create(levels));
		SelectorPart part = selector();
		// The selector starts on the first expert, ana.
		assertSame(ana, part.getCurrentProblemElement());
		PasteValuationHandler paste = ContextInjectionFactory.make(PasteValuationHandler.class, t.ctx);

		// The first row holds the criteria headers. Each later row is an alternative followed by
		// its values in header order, so all six keys for ana get rated.
		clipboard("\tprice\tcomfort\ncar\tLow\tHigh\nbike\tMedium\tLow\nbus\tHigh\tHigh\n");
		paste.execute();
		assertEquals("Medium", valuations.getValuationFor(new ProblemElementKey(ana, bike, price)).getValueAsString());
		assertTrue(valuations.getValuationFor(new ProblemElementKey(ana, bus, comfort)).isEvaluated());

		// Huge is not a level of the domain, so the paste stops there. Car takes High and Low,
		// bike's price keeps Medium, and bus keeps High from the first paste instead of the Low
		// given here.
		clipboard("\tprice\tcomfort\ncar\tHigh\tLow\nbike\tHuge\tHigh\nbus\tLow\tLow\n");
		paste.execute();
		assertEquals("Low", valuations.getValuationFor(new ProblemElementKey(ana, car, comfort)).getValueAsString());
		assertEquals("Medium", valuations.getValuationFor(new ProblemElementKey(ana, bike, price)).getValueAsString());
		assertEquals("High", valuations.getValuationFor(new ProblemElementKey(ana, bus, price)).getValueAsString());

		// Clearing keeps all six valuations but unrates them, as bus with comfort shows. A new
		// paste rates them again.
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(ClearTableHandler.class, t.ctx), Execute.class,
				t.ctx);
		assertEquals(6, valuations.getAll().length);
		assertFalse(valuations.getValuationFor(new ProblemElementKey(ana, bus, comfort)).isEvaluated());
		clipboard("\tprice\tcomfort\ncar\tLow\tHigh\nbike\tMedium\tLow\nbus\tHigh\tHigh\n");
		paste.execute();
		assertEquals("High", valuations.getValuationFor(new ProblemElementKey(ana, bus, comfort)).getValueAsString());
	}

	@Test
	void aRatingPanelValuationIsStoredByTheRatingPart() throws Exception {
		problem();
		IValuationService valuations = t.get(IValuationService.class);
		// The MPart sits in a stack and is set in the context, so the rating part can relabel it.
		MPartStack stack = MBasicFactory.INSTANCE.createPartStack();
		MPart mpart = MBasicFactory.INSTANCE.createPart();
		stack.getChildren().add(mpart);
		t.ctx.set(MPart.class, mpart);
		RatingPart rating = ContextInjectionFactory.make(RatingPart.class, t.ctx);

		ProblemElementKey key = new ProblemElementKey(ana, car, price);
		Valuation open = valuations.create(t.get(IDomainService.class).fastAdd("numeric10"));
		valuations.addOrUpdate(key, open);
		rating.draw(new ValuationTableCell(open), key);
		// Drawing a cell labels the part with the key's elements in the order expert, alternative,
		// criterion.
		assertEquals("Expert ana, alternative car, criterion price", mpart.getLabel());
		Text number = find(t.shell, Text.class).get(0);
		number.setText("12");
		// DefaultSelection, which a Text fires on Enter, commits the typed value. After 12 the
		// stored valuation is still the same object that was drawn.
		number.notifyListeners(SWT.DefaultSelection, new Event());
		assertSame(open, valuations.getValuationFor(key));
		number.setText("7.5");
		number.notifyListeners(SWT.DefaultSelection, new Event());
		// The value reads back as 7.5, and a valuation creation topic is expected among those
		// posted.
		assertEquals("7.5", valuations.getValuationFor(key).getValueAsString());
		assertTrue(t.topics.contains("TOPIC_VALUATION/CREATED"));

		ProblemElementKey other = new ProblemElementKey(bea, bus, comfort);
		Valuation label = valuations.create(t.get(IDomainService.class).fastAdd("fuzzyset5"));
		// This key has no stored valuation yet. Selecting index 3 of the five-label domain and
		// firing Selection stores one that reads High.
		rating.draw(new ValuationTableCell(label), other);
		Combo labels = find(t.shell, Combo.class).get(0);
		labels.select(3);
		labels.notifyListeners(SWT.Selection, new Event());
		assertEquals("High", valuations.getValuationFor(other).getValueAsString());
	}

	@Test
	void selectorFaqPublishesItsMarkdownFile() throws Exception {
		problem();
		// The FAQ handler runs with the selector in place and must post the documentation topic
		// last.
		selector();
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(SelectorFaqHandler.class, t.ctx), Execute.class,
				t.ctx);
		assertEquals("TOPIC_SELECTION/DOCUMENTATION", t.topics.get(t.topics.size() - 1));
	}

	@Test
	void documentationPartShowsTheMarkdownSentAndReplacesIt() throws Exception {
		problem();
		MPart mpart = MBasicFactory.INSTANCE.createPart();
		t.ctx.set(MPart.class, mpart);
		ContextInjectionFactory.make(DocumentationInformation.class, t.ctx);
		// The shell is sized and laid out so the browser gets a positive height.
		t.shell.setSize(400, 300);
		t.shell.layout();
		// Two paths are set one after the other. The part must replace the first page, not add a
		// second browser.
		for (String title : List.of("First", "Second")) {
			java.nio.file.Path file = java.nio.file.Files.createTempFile("faq", ".md");
			java.nio.file.Files.writeString(file, "# " + title);
			// the part shows the path published on TOPIC_SELECTION/DOCUMENTATION, here set in its context
			t.ctx.set(String.class, file.toString());
		}
		List<Browser> pages = find(t.shell, Browser.class);
		assertEquals(1, pages.size());
		assertTrue(pages.get(0).getSize().y > 0);
		// The page may finish loading after it is set, so events are handled for up to five
		// seconds until the second heading appears.
		long end = System.currentTimeMillis() + 5000;
		while (!pages.get(0).getText().contains("<h1>Second</h1>") && System.currentTimeMillis() < end)
			t.shell.getDisplay().readAndDispatch();
		assertTrue(pages.get(0).getText().contains("<h1>Second</h1>"), pages.get(0).getText());
	}
}
