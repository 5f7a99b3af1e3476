/*
 * Tests the framework perspective's handlers, dialogs and parts, each against a new TestContext:
 * adding and editing problem elements, removal after confirmation, domain templates and their
 * chart, profile limit input and the profile type toggle, the problem type switch, and
 * drag-and-drop reordering of alternatives. Each dialog is answered through onShell, which is
 * given a shell title and the steps to run on that shell before the handler that opens it runs. A
 * part is redrawn by setting a topic in the context and injecting the part again. A drop is
 * replayed by firing the tree's drop target directly.
 */
package dradelia.application;

import static dradelia.application.TestContext.find;
import static dradelia.application.TestContext.onShell;
import static dradelia.application.TestContext.press;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.application.perspective.framework.ui.handlers.AddDomainHandler;
import dradelia.application.perspective.framework.ui.handlers.ModifyProblemElementHandler;
import dradelia.application.perspective.framework.ui.handlers.ProblemTypeHandler;
import dradelia.application.perspective.framework.ui.handlers.RemoveDomainHandler;
import dradelia.application.perspective.framework.ui.handlers.RemoveProblemElementHandler;
import dradelia.application.perspective.framework.ui.handlers.ToggleProfilesHandler;
import dradelia.application.perspective.framework.ui.parts.AlternativesPart;
import dradelia.application.perspective.framework.ui.parts.DomainChartPart;
import dradelia.application.perspective.framework.ui.parts.ExpertsPart;
import dradelia.application.perspective.framework.ui.parts.ProfilesPart;
import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

/**
 * The framework perspective's jobs through its handlers, dialogs and parts.
 */
class FrameworkJobsTest {

	@Test
	void addRefusesAUsedNameAndModifyEditsAnyType() throws Exception {
		TestContext t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		elements.add(new Expert("ana"));
		ModifyProblemElementHandler handler = ContextInjectionFactory.make(ModifyProblemElementHandler.class, t.ctx);
		// The OK button must stay disabled while the name is one already used, here ana. With a
		// new name and a mail address, OK closes the dialog.
		onShell("Creating Expert", s -> {
			List<Text> texts = find(s, Text.class);
			texts.get(0).setText("ana");
			assertFalse(find(s, org.eclipse.swt.widgets.Button.class).stream()
					.filter(b -> b.getText().equals("OK")).findFirst().get().isEnabled());
			texts.get(0).setText("bob");
			texts.get(1).setText("bob@example.org");
			press(s, "OK");
		});
		// Expert.Type stands in for the command parameter and names the type of the new element.
		handler.execute(Expert.Type);
		Expert bob = (Expert) elements.getByName(Expert.Type, "bob");
		assertEquals("bob@example.org", bob.getMail());
		assertTrue(t.topics.contains("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED"));
		// the experts list redraws on that topic with the icons it already holds
		t.ctx.set(ESelectionService.class, TestContext.recorder(ESelectionService.class, "setSelection", new java.util.ArrayList<>()));
		ExpertsPart list = ContextInjectionFactory.make(ExpertsPart.class, t.ctx);
		Tree tree = find(t.shell, Tree.class).get(0);
		// Row 1 under the first top item is bob, after ana. Its icon is kept so it can be compared
		// after the redraw.
		Image icon = tree.getItem(0).getItem(1).getImage();
		// Setting the topic as the context's Object and injecting again reaches the part as the
		// topic would. The row must keep the same Image instance.
		t.ctx.set(Object.class, "TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED");
		ContextInjectionFactory.inject(list, t.ctx);
		TreeItem row = tree.getItem(0).getItem(1);
		assertEquals("bob [bob@example.org]", row.getText());
		assertSame(icon, row.getImage());

		Criterion price = new Criterion("price");
		elements.add(price);
		// The criterion dialog renames price to cost and ticks the cost option. handle() must
		// store the same object under its new name.
		onShell("Modifying Criterion", s -> {
			find(s, Text.class).get(0).setText("cost");
			press(s, "Cost criterion (lower is better)");
			press(s, "OK");
		});
		handler.handle(price);
		assertSame(price, elements.getByName(Criterion.Type, "cost"));
		assertTrue(price.isCost());
	}

	@Test
	void removeAsksAndTakesTheElementWithItsValuations() throws Exception {
		TestContext t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		IValuationService valuations = t.get(IValuationService.class);
		Expert e = new Expert("e");
		Alternative a = new Alternative("a");
		Criterion c = new Criterion("c");
		for (ProblemElement pe : List.of(e, a, c))
			elements.add(pe);
		valuations.addOrUpdate(new ProblemElementKey(e, a, c),
				valuations.create(t.get(IDomainService.class).fastAdd("numeric10")));
		// The handler takes the element to remove and its type from these two context keys.
		t.ctx.set("org.eclipse.ui.selection", a);
		t.ctx.set("remove_object_parameter", Alternative.Type);
		RemoveProblemElementHandler handler = ContextInjectionFactory.make(RemoveProblemElementHandler.class, t.ctx);
		// Cancel keeps the element. OK removes it together with the valuation whose key holds it.
		onShell("Remove a", s -> press(s, "Cancel"));
		ContextInjectionFactory.invoke(handler, org.eclipse.e4.core.di.annotations.Execute.class, t.ctx);
		assertSame(a, elements.getByName(Alternative.Type, "a"));
		onShell("Remove a", s -> press(s, "OK"));
		ContextInjectionFactory.invoke(handler, org.eclipse.e4.core.di.annotations.Execute.class, t.ctx);
		assertNull(elements.getByName(Alternative.Type, "a"));
		assertEquals(0, valuations.getAll().length);
	}

	@Test
	void domainsAreAddedFromTemplatesChartedAndRemovedWithTheirValuations() throws Exception {
		TestContext t = new TestContext();
		IDomainService domains = t.get(IDomainService.class);
		// The dialog's pick is the second entry under the first template group, which the lookup
		// below expects to be fuzzyset 5.
		onShell("Select", s -> {
			Tree tree = find(s, Tree.class).get(0);
			tree.setSelection(tree.getItem(0).getItem(1));
			tree.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			press(s, "OK");
		});
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(AddDomainHandler.class, t.ctx),
				org.eclipse.e4.core.di.annotations.Execute.class, t.ctx);
		Domain fuzzy = domains.getByName("fuzzyset 5");
		Domain numeric = domains.fastAdd("numeric10");

		// The part sits in a stack, so whether the chart is shown can be read from the stack's
		// visibility.
		MPartStack stack = MBasicFactory.INSTANCE.createPartStack();
		MPart part = MBasicFactory.INSTANCE.createPart();
		stack.getChildren().add(part);
		t.ctx.set(MPart.class, part);
		DomainChartPart chart = ContextInjectionFactory.make(DomainChartPart.class, t.ctx);
		t.shell.setSize(400, 300);
		// A fuzzy set domain is drawn on one canvas with the stack shown. A numeric domain hides
		// the stack and leaves the shell with no children.
		chart.refresh(fuzzy);
		assertTrue(stack.isVisible());
		assertEquals(1, find(t.shell, Canvas.class).size());
		chart.refresh(numeric);
		assertFalse(stack.isVisible());
		assertEquals(0, t.shell.getChildren().length);

		IValuationService valuations = t.get(IValuationService.class);
		valuations.addOrUpdate(new ProblemElementKey(new Expert("e"), new Alternative("a"), new Criterion("c")),
				valuations.create(fuzzy));
		// Once confirmed, removing the selected domain also drops the valuation built on it,
		// leaving only numeric.
		t.ctx.set("org.eclipse.ui.selection", fuzzy);
		onShell("Remove domain", s -> press(s, "OK"));
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(RemoveDomainHandler.class, t.ctx),
				org.eclipse.e4.core.di.annotations.Execute.class, t.ctx);
		assertArrayEquals(new Domain[] { numeric }, domains.getAll());
		assertEquals(0, valuations.getAll().length);
	}

	@Test
	void profileLimitsMustBeNumbersInOrder() throws Exception {
		TestContext t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		Expert e = new Expert("e");
		Criterion c = new Criterion("c");
		elements.add(e);
		elements.add(c);
		ProfilesPart part = ContextInjectionFactory.make(ProfilesPart.class, t.ctx);
		// the part draws its editor on a problem element event
		t.ctx.set(Map.class, Map.of());
		ContextInjectionFactory.inject(part, t.ctx);
		Text input = find(t.shell, Text.class).get(0);
		// The message label starts as a single space and is found by that text before any input
		// changes it.
		Label message = find(t.shell, Label.class).stream().filter(l -> l.getText().equals(" ")).findFirst().get();
		// abc is refused, 0.5 is kept, 0.2 is refused for being below 0.5, and 0.7 is kept. The
		// limits are then 0.5 and 0.7, and the message ends empty.
		for (String value : new String[] { "abc", "0.5", "0.2", "0.7" }) {
			input.setText(value);
			press(t.shell, "+");
		}
		IProfileAssignmentService profiles = t.get(IProfileAssignmentService.class);
		assertArrayEquals(new Double[] { 0.5, 0.7 }, profiles.get(e, c).getValues());
		assertEquals("", message.getText());
		// 0.6 is below the last limit, 0.7, so the order message shows. x then gives the message
		// for a value that is not a number.
		input.setText("0.6");
		press(t.shell, "+");
		assertEquals("Los limites deben introducirse ordenados", message.getText());
		input.setText("x");
		press(t.shell, "+");
		assertEquals("Debe ser un número", message.getText());

		List<Object> selections = new java.util.ArrayList<>();
		t.ctx.set(ESelectionService.class, TestContext.recorder(ESelectionService.class, "setSelection", selections));
		ToggleProfilesHandler toggle = ContextInjectionFactory.make(ToggleProfilesHandler.class, t.ctx);
		// Central cannot be chosen here. Limiting sets the service's profile type and is passed to
		// the selection service as the string "Limiting".
		assertFalse(toggle.canExecute("Central"));
		toggle.execute(t.ctx, "Limiting");
		assertEquals(SortingProfileType.Limiting, profiles.getType());
		assertEquals(List.of("Limiting"), selections);
	}

	@Test
	void problemTypeShowsTheSortingStacksAndIsSavedWithTheProblem() throws Exception {
		TestContext t = new TestContext();
		MToolItem item = (MToolItem) t.get(EModelService.class).find("dradelia.application.directtoolitem.problem.type",
				t.app);
		// With the item checked, the handler launches Sorting: the window's second child is hidden
		// and its last three shown, and the sorting profile topic is posted last.
		item.setSelected(true);
		IApplicationService app = t.get(IApplicationService.class);
		new ProblemTypeHandler().execute(item, app);
		assertEquals(List.of(true, false, true, true, true),
				t.window.getChildren().stream().map(s -> s.isVisible()).toList());
		assertEquals("TOPIC_FRAMEWORK/PROBLEMELEMENT/SORTINGPROFILE/MODIFIED", t.topics.get(t.topics.size() - 1));
		// The Sorting problem is saved before the switch to Ranking, which hides the last three
		// children. Loading that file brings Sorting back, checks the tool item again and shows
		// those children once more.
		app.saveProblem();
		item.setSelected(false);
		new ProblemTypeHandler().execute(item, app);
		assertEquals(List.of(true, false, false, false, false),
				t.window.getChildren().stream().map(s -> s.isVisible()).toList());
		app.loadProblem(app.getSavePath());
		assertEquals(ProblemType.Sorting, app.getProblemType());
		assertTrue(item.isSelected());
		assertEquals(List.of(true, false, true, true, true),
				t.window.getChildren().stream().map(s -> s.isVisible()).toList());
	}

	@Test
	void aDropBeforeOrAfterAnElementPutsTheSourceNextToItAmongItsSiblings() throws Exception {
		TestContext t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		// P holds A to D as children and Q is a second top-level alternative. In the tree, the
		// first item's children are P and Q.
		Alternative p = new Alternative("P");
		elements.add(p);
		for (String name : new String[] { "A", "B", "C", "D" }) {
			Alternative child = new Alternative(name);
			elements.add(child);
			p.addChildren(child);
		}
		elements.add(new Alternative("Q"));
		t.ctx.set(ESelectionService.class,
				TestContext.recorder(ESelectionService.class, "setSelection", new java.util.ArrayList<>()));
		AlternativesPart list = ContextInjectionFactory.make(AlternativesPart.class, t.ctx);
		// The shell is laid out, sized and opened so rows have bounds to drop on.
		t.shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		t.shell.setSize(300, 400);
		t.shell.open();
		Tree tree = find(t.shell, Tree.class).get(0);
		// D on C's upper edge, then A on Q's lower edge, as the tree's drop target gets them
		TreeItem[] top = tree.getItem(0).getItems();
		// D dropped on C's upper edge gives P the children B, D, C and leaves A first. A dropped
		// on Q's lower edge then leaves B, D, C under P and puts A after Q.
		drop(tree, top[0].getItem(3), top[0].getItem(2), true);
		drop(tree, top[0].getItem(0), top[1], false);
		// a new element then goes last, as the Add dialog adds it
		elements.add(new Alternative("R"));
		// The modified topic redraws the list, so the new order can be read from the tree.
		t.ctx.set(Object.class, "TOPIC_FRAMEWORK/PROBLEMELEMENT/MODIFIED");
		ContextInjectionFactory.inject(list, t.ctx);
		TreeItem header = tree.getItem(0);
		assertEquals(List.of("P", "Q", "A", "R"), Arrays.stream(header.getItems()).map(TreeItem::getText).toList());
		assertEquals(List.of("B", "D", "C"),
				Arrays.stream(header.getItem(0).getItems()).map(TreeItem::getText).toList());
	}

	/**
	 * Replays a drop of source on target at a point in the target's row: one pixel below its top
	 * edge when before, two pixels above its bottom edge otherwise. The point is turned into
	 * display coordinates before it goes into the event.
	 */
	private static void drop(Tree tree, TreeItem source, TreeItem target, boolean before) throws Exception {
		tree.setSelection(source);
		// the drop target passes on SWT's own event class, which is package private
		java.lang.reflect.Constructor<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent")
				.getDeclaredConstructor();
		// The constructor is not public, so access must be opened before it can be called.
		dndEvent.setAccessible(true);
		Event e = (Event) dndEvent.newInstance();
		// item is the row under the pointer, and x and y are display coordinates, as in the drop
		// events SWT delivers.
		e.item = target;
		Rectangle row = target.getBounds();
		Point at = tree.toDisplay(row.x + 1, before ? row.y + 1 : row.y + row.height - 2);
		e.x = at.x;
		e.y = at.y;
		((DropTarget) tree.getData(DND.DROP_TARGET_KEY)).notifyListeners(DND.Drop, e);
	}
}
