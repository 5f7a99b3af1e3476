/*
 * Runs application-wide jobs end to end through a TestContext: the startup save file and window
 * title, the console, saving, new and loading of problem files, the exit and save-and-close
 * handlers, the locale handler, the debug valuation filler and the debug broker menu. Each test
 * builds its own context and reaches every service through it, so only files written to disk
 * outlast a test. Handlers are made with ContextInjectionFactory and run by invoking their
 * @Execute method against that same context, so they receive the services and window the test then
 * inspects.
 */
package dradelia.application;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.IParameterValues;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import dradelia.application.constants.FrameworkConstants;
import dradelia.application.control.ConsolaControl;
import dradelia.application.control.handler.ExitHandler;
import dradelia.application.control.handler.LocaleHandler;
import dradelia.application.control.handler.SaveAndCloseHandler;
import dradelia.application.debug.handler.FillValuationsDebugHandler;
import dradelia.application.debug.handler.SendBrokerDebugHandler;
import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.valuation.Valuation;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

/**
 * The application-level jobs through the services the life cycle makes.
 */
class ApplicationJobsTest {

	@Test
	void startSavesANewProblemAndTitlesTheWindow() throws Exception {
		// A new context is expected to hold a problem already written to an auto-save file, whose
		// name carries digits, dashes and spaces. The window label is expected to be "Dradelia - "
		// followed by that path and a space.
		TestContext t = new TestContext();
		String path = t.get(IApplicationService.class).getSavePath();
		assertTrue(path.matches(".*/dradelia/save/proyect-[-0-9 ]+\\.auto\\.dradelia"), path);
		assertTrue(new File(path).exists());
		assertTrue(t.window.getLabel().startsWith("Dradelia - " + path + " "), t.window.getLabel());
		// the console shows what any thread prints
		ContextInjectionFactory.make(ConsolaControl.class, t.ctx);
		// The print happens on another thread and is joined first. The display loop then handles
		// every pending event before the console's text is read, so whatever the console does on
		// the UI thread has run by then.
		Thread worker = new Thread(() -> System.out.print("from a worker"));
		worker.start();
		worker.join();
		while (t.shell.getDisplay().readAndDispatch())
			;
		Text console = TestContext.find(t.shell, Text.class).get(0);
		assertEquals("from a worker", console.getText());
		console.dispose();
	}

	@Test
	void saveNewAndOpenGoThroughTheProblemFile() throws Exception {
		TestContext t = new TestContext();
		ApplicationServiceProvider app = (ApplicationServiceProvider) t.get(IApplicationService.class);
		IProblemElementService elements = t.get(IProblemElementService.class);
		elements.add(new Expert("ana"));
		// markUnsaved(null) flags the problem as changed, and from then on the label carries " * "
		// until a save succeeds.
		app.markUnsaved(null);
		assertFalse(app.isSaved());
		assertTrue(t.window.getLabel().contains(" * "), t.window.getLabel());
		app.saveProblem();
		assertTrue(app.isSaved());
		assertFalse(t.window.getLabel().contains(" * "));
		// New names its file by the second: keep the saved one apart
		String saved = app.getSavePath().replace(".auto.", ".kept.");
		java.nio.file.Files.copy(java.nio.file.Path.of(app.getSavePath()), java.nio.file.Path.of(saved));

		// A new problem starts empty: the expert added above is gone.
		app.newProblem();
		assertEquals(0, elements.getAll(Expert.Type).length);

		// Marking the problem unsaved first shows that a load ends saved again, with the label
		// naming the loaded file.
		app.markUnsaved(null);
		app.loadProblem(saved);
		assertNotNull(elements.getByName(Expert.Type, "ana"));
		assertTrue(app.isSaved());
		assertTrue(t.window.getLabel().startsWith("Dradelia - " + saved));
		// A load is also expected to post the trim bar topic.
		assertTrue(t.topics.contains("TOPIC_WINDOW_TRIMBAR"));

		// a failed write leaves the problem unsaved; a file that is not a problem is not taken
		app.markUnsaved(null);
		// After the load the save path is the kept file, so a directory put at that path makes the
		// next write fail.
		java.nio.file.Files.delete(java.nio.file.Path.of(saved));
		java.nio.file.Files.createDirectory(java.nio.file.Path.of(saved));
		app.saveProblem();
		assertFalse(app.isSaved());
		assertTrue(t.window.getLabel().contains(" * "));
		String text = saved.replace(".kept.", ".text.");
		// Plain text is refused. The save path then ends in .auto.dradelia instead of naming the
		// refused file, and no expert is left from before.
		java.nio.file.Files.writeString(java.nio.file.Path.of(text), "not a problem");
		app.loadProblem(text);
		assertFalse(app.isSaved());
		assertTrue(app.getSavePath().endsWith(".auto.dradelia"), app.getSavePath());
		assertEquals(0, elements.getAll(Expert.Type).length);
		// a file refused after its data was read leaves none of it
		java.nio.file.Files.writeString(java.nio.file.Path.of(text), "<problem type=\"sorting\"><elements>"
				+ "<element name=\"bob\" order=\"0\" parent=\"\" type=\"Expert\"/></elements></problem>");
		// The file reads as a sorting problem with expert bob. The load is still refused, and bob
		// must not stay among the elements.
		app.loadProblem(text);
		assertEquals(0, elements.getAll(Expert.Type).length);
	}

	@Test
	void exitAndSaveAndCloseCloseTheWorkbench() throws Exception {
		TestContext t = new TestContext();
		List<Object> closes = new ArrayList<>();
		// The workbench is replaced by the test's recorder for "close", so each handler run can be
		// counted in the list without shutting anything down.
		t.ctx.set(IWorkbench.class, TestContext.recorder(IWorkbench.class, "close", closes));
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(ExitHandler.class, t.ctx), Execute.class, t.ctx);
		assertEquals(1, closes.size());

		ApplicationServiceProvider app = (ApplicationServiceProvider) t.get(IApplicationService.class);
		t.get(IProblemElementService.class).add(new Alternative("car"));
		app.markUnsaved(null);
		// Save-and-close must both close, taking the count to 2, and write the file: reloading the
		// same path brings car back.
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(SaveAndCloseHandler.class, t.ctx), Execute.class,
				t.ctx);
		assertEquals(2, closes.size());
		assertTrue(app.isSaved());
		app.loadProblem(app.getSavePath());
		assertNotNull(t.get(IProblemElementService.class).getByName(Alternative.Type, "car"));
	}

	@Test
	void localeHandlerSetsTheLanguageOfTheMenuItem() throws Exception {
		TestContext t = new TestContext();
		List<Object> locales = new ArrayList<>();
		// The locale service is replaced by a recorder, so the language passed to
		// changeApplicationLocale can be checked without switching the real application.
		t.ctx.set(ILocaleChangeService.class, TestContext.recorder(ILocaleChangeService.class,
				"changeApplicationLocale", locales));
		// The handler strips "dradelia.application.menu." from this value, so the service and the
		// locale service must receive the slug "es".
		t.ctx.set("dradelia.application.commandparameter.localeId", "dradelia.application.menu.es");
		// a trim tool bar in its frame, whose label got longer with the new language
		org.eclipse.swt.widgets.Composite frame = new org.eclipse.swt.widgets.Composite(t.shell, 0);
		// The bar is packed to fit the short label first. The longer label is set afterwards, so
		// only a second pack can widen the bar.
		org.eclipse.swt.widgets.ToolBar bar = new org.eclipse.swt.widgets.ToolBar(frame, 0);
		new org.eclipse.swt.widgets.ToolItem(bar, 0).setText("Orden");
		bar.pack();
		int width = bar.getSize().x;
		bar.getItem(0).setText("Sorting, a longer label");
		// The frame becomes the widget of the first child of the first trim bar, where the handler
		// looks for tool bars. The handler then packs each child of that composite, here the bar
		// itself.
		t.window.getTrimBars().get(0).getChildren().get(0).setWidget(frame);
		// The handler casts the window's widget to Shell to lay it out, so the window must have
		// one.
		t.window.setWidget(t.shell);
		t.ctx.set(org.eclipse.e4.ui.model.application.ui.basic.MWindow.class, t.window);
		ContextInjectionFactory.invoke(ContextInjectionFactory.make(LocaleHandler.class, t.ctx), Execute.class, t.ctx);
		assertEquals("es", t.get(IApplicationService.class).getCurrentLocale());
		assertEquals(List.of("es"), locales);
		// A width above the first packed width shows that the handler packed the bar again after
		// its label changed.
		assertTrue(bar.getSize().x > width);
	}

	@Test
	void fillValuationsCopiesEvaluatedOnesAndFailsWithoutAny() throws Exception {
		TestContext t = new TestContext();
		IProblemElementService elements = t.get(IProblemElementService.class);
		IValuationService valuations = t.get(IValuationService.class);
		Expert e = new Expert("e");
		Alternative a1 = new Alternative("a1"), a2 = new Alternative("a2");
		Criterion c = new Criterion("c");
		for (var pe : List.of(e, a1, a2, c))
			elements.add(pe);
		Domain d = t.get(IDomainService.class).fastAdd("fuzzyset3");
		// The only valuation is still unevaluated, and the filler is expected to throw when it has
		// nothing evaluated to copy.
		Valuation open = valuations.create(d);
		valuations.addOrUpdate(new ProblemElementKey(e, a1, c), open);
		FillValuationsDebugHandler fill = ContextInjectionFactory.make(FillValuationsDebugHandler.class, t.ctx);
		assertThrows(RuntimeException.class, fill::execute);

		// Once the valuation holds High and is evaluated, the filler is expected to copy it, so
		// the key made of a2, c and e reads High.
		open.setValueFromString("High");
		open.setEvaluated(true);
		fill.execute();
		assertEquals("High", valuations.getValuationFor(new ProblemElementKey(a2, c, e)).getValueAsString());
		// Both the element creation topic and the valuation creation topic are expected among
		// those posted.
		assertTrue(t.topics.containsAll(List.of("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED", "TOPIC_VALUATION/CREATED")));
	}

	@Test
	void sendBrokerMenuHasATopicItemPerConstantAndSendsIt() throws Exception {
		TestContext t = new TestContext();
		SendBrokerDebugHandler handler = ContextInjectionFactory.make(SendBrokerDebugHandler.class, t.ctx);
		// The second main menu entry is the broker menu. It has one child per public field of
		// FrameworkConstants, and the first child is labelled FRAMEWORK.
		MMenu menu = (MMenu) t.window.getMainMenu().getChildren().get(1);
		assertEquals(FrameworkConstants.class.getFields().length, menu.getChildren().size());
		assertEquals("FRAMEWORK", menu.getChildren().get(0).getLabel());

		// The command is defined by hand with the parameter id the handler reads. The handler then
		// gets a ParameterizedCommand that carries the topic as that parameter's value.
		CommandManager manager = new CommandManager();
		Command command = manager.getCommand("dradelia.application.command.debug.sendbroker");
		IParameter parameter = new IParameter() {
			public String getId() {
				return "dradelia.application.commandparameter.debug.sendbroker.brokerevent";
			}
			public String getName() {
				return "event_id";
			}
			public IParameterValues getValues() {
				return null;
			}
			public boolean isOptional() {
				return false;
			}
		};
		command.define("Send broker", null, manager.getCategory("debug"), new IParameter[] { parameter });
		ParameterizedCommand pc = new ParameterizedCommand(command,
				new Parameterization[] { new Parameterization(parameter, "TOPIC_VALUATION/CREATED") });
		handler.execute(pc);
		// The topic sent must be the last one recorded.
		assertEquals("TOPIC_VALUATION/CREATED", t.topics.get(t.topics.size() - 1));
	}
}
