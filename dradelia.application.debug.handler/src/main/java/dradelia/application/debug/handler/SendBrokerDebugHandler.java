/*
 * Builds a debug submenu listing every public field of FrameworkConstants and, when one of its
 * items is chosen, sends that field's value as an event topic with no data. After construction,
 * buildMenu finds the main window, the send-broker command and the target submenu in the
 * application model, then adds one handled item per constant whose parameter carries the topic.
 * execute reads that parameter back from the command and sends the event synchronously.
 */
package dradelia.application.debug.handler;

import dradelia.application.constants.FrameworkConstants;
import dradelia.helper.data.Pair;
import dradelia.helper.data.PairList;
import dradelia.helper.debug.DH;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

public class SendBrokerDebugHandler {

	@Inject
	IEventBroker broker;

	@Inject
	MApplication application;

	@Inject
	EModelService modelService;

	@Inject
	MApplication app;

	MMenu menu;

	@Execute
	public void execute(@Optional ParameterizedCommand command) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) command.getParameterMap();
		String eventID = map.get("dradelia.application.commandparameter.debug.sendbroker.brokerevent");
		DH.out("Lanzado evento " + eventID);

		broker.send(eventID, null);
	}

	@PostConstruct
	private void postConstruct() {
		buildMenu();
	}

	private void buildMenu() {

		String commandId = "dradelia.application.command.debug.sendbroker";
		String menuId = "dradelia.application.menu.sendbroker";
		String windowId = "dradelia.application.trimmedwindow.dradelia";

		MWindow window = (MWindow) modelService.find(windowId, application);
		// Takes the first matching command, so at least one command with this id must exist in the
		// model; likewise the window and the submenu must exist or the lookups fail.
		MCommand command = modelService.findElements(app, commandId, MCommand.class, null).get(0);

		MMenu mainMenu = window.getMainMenu();
		menu = (MMenu) mainMenu.getChildren().stream().filter(k -> k.getElementId().equals(menuId)).findFirst().get();

		PairList<String, String> events = getEvents();

		// Every item shares the same command and differs only by its parameter, whose name must
		// match the key execute reads.
		for (Pair<String, String> event : events) {

			MHandledMenuItem menuItem = modelService
					.createModelElement(MHandledMenuItem.class);

			MParameter parameter = modelService.createModelElement(MParameter.class);

			menuItem.setLabel(event.getLeft());
			menuItem.setCommand(command);

			parameter.setName("dradelia.application.commandparameter.debug.sendbroker.brokerevent");
			parameter.setValue(event.getRight());

			menuItem.getParameters().add(parameter);
			menu.getChildren().add(menuItem);

		}
	}

	// Pares (nombre sin "TOPIC_", valor) de las constantes públicas de FrameworkConstants
	private PairList<String, String> getEvents() {

		PairList<String, String> pairlist = new PairList<>();
		Field[] fields = FrameworkConstants.class.getFields();
		// Each public field, including inherited ones, is read with get(null), which suits static
		// fields; replaceAll drops every occurrence of TOPIC_, not just a leading one, so a field
		// named TOPIC_X labels its item X.
		for (Field f : fields) {
			try {
				String name = f.getName();
				String value = (String) f.get(null);
				name = name.replaceAll("TOPIC_", "");
				pairlist.put(name, value);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return pairlist;
	}

}
