package dradelia.application;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.internal.workbench.ModelServiceImpl;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommandsFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MCommandParameter;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimBar;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

import dradelia.application.lifecycle.LifeCycle;
import dradelia.application.model.IApplicationService;

/**
 * The application context as the life cycle fills it, without OSGi: a window with the menus and
 * commands the code looks up, a recording event broker, the Messages read from their properties
 * files. user.home points at a temporary folder.
 */
public class TestContext {

	public final IEclipseContext ctx = EclipseContextFactory.create("test");
	public final List<String> topics = new ArrayList<>();
	public final MApplication app;
	public final MTrimmedWindow window;
	public final Shell shell;

	public TestContext() throws Exception {
		Display.getDefault();
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		ctx.set(IEventBroker.class, (IEventBroker) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IEventBroker.class }, (proxy, method, args) -> {
					if (args != null && args.length == 2)
						topics.add((String) args[0]);
					return true;
				}));
		ctx.set(IExtensionRegistry.class, RegistryFactory.createRegistry(null, this, this));
		// Without OSGi no model package is registered: the model service makes elements through the
		// EMF factories instead
		EModelService service = new ModelServiceImpl(ctx);
		EModelService modelService = (EModelService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { EModelService.class }, (proxy, method, args) -> {
					if (!method.getName().equals("createModelElement"))
						return method.invoke(service, args);
					String create = "create" + ((Class<?>) args[0]).getSimpleName().substring(1);
					for (Object factory : new Object[] { MBasicFactory.INSTANCE, MMenuFactory.INSTANCE,
							MCommandsFactory.INSTANCE })
						for (Method m : factory.getClass().getMethods())
							if (m.getName().equals(create))
								return m.invoke(factory);
					throw new IllegalArgumentException(create);
				});
		ctx.set(EModelService.class, modelService);
		ctx.set(EPartService.class, null);
		app = MApplicationFactory.INSTANCE.createApplication();
		ctx.set(MApplication.class, app);
		window = modelService.createModelElement(MTrimmedWindow.class);
		window.setElementId("dradelia.application.trimmedwindow.dradelia");
		window.setContext(EclipseContextFactory.create("window"));
		window.setMainMenu(modelService.createModelElement(MMenu.class));
		app.getChildren().add(window);
		// the framework perspective's stacks and the problem type tool item that launchProblem sets
		for (String id : new String[] { "domains", "domain", "ahpclasses", "ahpprofiles", "ahpviewer" }) {
			MPartStack stack = MBasicFactory.INSTANCE.createPartStack();
			stack.setElementId("dradelia.framework.ui.partstack." + id);
			window.getChildren().add(stack);
		}
		MTrimBar trim = MBasicFactory.INSTANCE.createTrimBar();
		trim.getChildren().add(MMenuFactory.INSTANCE.createToolBar());
		MToolItem item = MMenuFactory.INSTANCE.createDirectToolItem();
		item.setElementId("dradelia.application.directtoolitem.problem.type");
		((MToolBar) trim.getChildren().get(0)).getChildren().add(item);
		window.getTrimBars().add(trim);
		for (String id : new String[] { "dradelia.application.menu.locale", "dradelia.application.menu.sendbroker" }) {
			MMenu menu = modelService.createModelElement(MMenu.class);
			menu.setElementId(id);
			window.getMainMenu().getChildren().add(menu);
		}
		for (String[] ids : new String[][] {
				{ "dradelia.application.command.locale", "dradelia.application.commandparameter.localeId" },
				{ "dradelia.application.command.debug.sendbroker",
						"dradelia.application.commandparameter.debug.sendbroker.brokerevent" } }) {
			MCommand command = modelService.createModelElement(MCommand.class);
			command.setElementId(ids[0]);
			MCommandParameter parameter = modelService.createModelElement(MCommandParameter.class);
			parameter.setElementId(ids[1]);
			command.getParameters().add(parameter);
			app.getCommands().add(command);
		}
		for (Class<?> type : new Class<?>[] { dradelia.application.model.service.messages.Messages.class,
				dradelia.application.perspective.framework.ui.messages.Messages.class,
				dradelia.entity.domain.messages.Messages.class, dradelia.entity.problemelement.messages.Messages.class,
				dradelia.application.perspective.frameworkstructuring.ui.messages.Messages.class,
				dradelia.application.perspective.gathering.ui.messages.Messages.class })
			ctx.set(type.getName(), messages(type));
		shell = new Shell(Display.getDefault());
		ctx.set(Shell.class, shell);
		ctx.set(Composite.class, shell);
		// Without OSGi the start-up event method runs at once, before the service is set: the window
		// close handler gets it when the life cycle sets it
		ctx.set(IApplicationService.class, null);
		ContextInjectionFactory.invoke(new LifeCycle(), ProcessAdditions.class, ctx);
	}

	/**
	 * @return a Messages object filled from the properties file beside its class
	 */
	public static <T> T messages(Class<T> type) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".properties")) {
			properties.load(in);
		}
		T messages = type.getDeclaredConstructor().newInstance();
		for (Field f : type.getFields())
			f.set(messages, properties.getProperty(f.getName()));
		return messages;
	}

	/**
	 * Runs the action on the first open shell whose title starts with the prefix, once the event
	 * loop of a blocking dialog runs.
	 */
	public static void onShell(String prefix, Consumer<Shell> action) {
		Display display = Display.getDefault();
		display.timerExec(100, () -> Arrays.stream(display.getShells())
				.filter(s -> !s.isDisposed() && s.isVisible() && s.getText().startsWith(prefix)).findFirst()
				.ifPresentOrElse(action, () -> onShell(prefix, action)));
	}

	/**
	 * @return the widgets of that type under the root, in tree order
	 */
	public static <T extends Control> List<T> find(Composite root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control c : root.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				found.addAll(find((Composite) c, type));
		}
		return found;
	}

	/**
	 * Clicks the button of the shell with that text.
	 */
	public static void press(Composite root, String text) {
		Button button = find(root, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
		button.setSelection(!button.getSelection() || (button.getStyle() & SWT.CHECK) == 0);
		button.notifyListeners(SWT.Selection, new Event());
	}

	public <T> T get(Class<T> type) {
		return ctx.get(type);
	}

	/**
	 * @return a proxy of the interface that records the calls of the named method
	 */
	public static <T> T recorder(Class<T> type, String method, List<Object> calls) {
		return type.cast(Proxy.newProxyInstance(TestContext.class.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> {
					if (m.getName().equals(method))
						calls.add(args == null ? method : args[0]);
					return m.getReturnType() == boolean.class ? true : null;
				}));
	}

}
