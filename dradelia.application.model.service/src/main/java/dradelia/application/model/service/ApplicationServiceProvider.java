/*
 * Holds the state of the open problem: its file path, saved flag, last save time, build hash and
 * problem type. That state is shown in the main window title and in which part stacks are visible.
 * New, load and save go through ClearData and DradeliaIO objects made from the injected context,
 * and then broker events tell the parts that the data was replaced. Events on the TOPIC_FRAMEWORK
 * and TOPIC_VALUATION trees mark the problem unsaved, while a successful save or load marks it
 * saved. Replacing or closing unsaved work asks for confirmation, except when the -development
 * flag is given.
 */
package dradelia.application.model.service;

import dradelia.application.constants.FrameworkConstants;
import dradelia.application.debug.handler.OpenSaveFileDebugHandler;
import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.application.model.service.handler.WindowCloseHandler;
import dradelia.application.model.service.messages.Messages;
import dradelia.helper.data.io.ClearData;
import dradelia.helper.data.io.DradeliaIO;
import dradelia.helper.extensionpoint.BaseRegistry;
import dradelia.helper.extensionpoint.ExtensionRegistry;
import dradelia.helper.git.GitInformation;
import dradelia.helper.locale.LocaleHelper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.ItemType;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.widgets.opal.notifier.INotificationClickedListener;
import org.eclipse.nebula.widgets.opal.notifier.NotifierColorsFactory;
import org.eclipse.nebula.widgets.opal.notifier.WNotifier;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.component.annotations.Component;

@Component
public class ApplicationServiceProvider implements IApplicationService {

	@Inject
	@Translation
	private Messages messages;

	@Inject
	IEclipseContext context;

	/**
	 * application and app both take the injected MApplication: find calls search from application,
	 * and findElements calls search from app.
	 */
	@Inject
	MApplication application;
	@Inject
	EModelService modelService;
	@Inject
	MApplication app;
	@Inject
	EPartService partService;
	@Inject IEventBroker broker;

	// Current Proyect Path
	private String proyectPath;

	// Current saving status
	boolean saved = true;

	// Date of the last save
	Date lastSave;

	// Hash of current build
	String buildHash;

	// Version of supported IO
	String ioVersion;
	
	//type of Problem
	ProblemType problemType = ProblemType.Ranking;
	
	/**
	 * Relies on context, messages, modelService and broker being injected before it runs, because
	 * newProblem writes a file and sets the window title through them.
	 */
	@PostConstruct
	public void init() {
		// set default language
		LocaleHelper.setLocale("en");
		// Get the buildHash from GIT
		buildHash= ContextInjectionFactory.make(GitInformation.class,context).getAppHash();
		// Load common data, is a new empty problem
		this.newProblem();
		//Load the different Languages
		loadLanguagesExtentionPoint();
	}

	public boolean isSaved() {
		return this.saved;
	}

	public Date getLastSave() {
		return this.lastSave;
	}

	public String getBuildHash() {
		return this.buildHash;
	}

	public String getIOVersion() {
		return null;
	}

	public void newProblem() {

		// The name is built before the confirmation, but it is only used if the reset goes ahead.
		String filename = getNewFilename(true);
		String path = getPath(filename);
		boolean reset = true;
		// If the user declines, the current data, path and saved flag are left untouched.
		if (!this.saved) {
			reset = this.getUnsavedConfirmation();
		}
		if (reset) {
			System.out.println("!INFOFS Creando proyecto en " + path);
			// The events sent by clearData fall under the topic patterns that markUnsaved listens
			// to. Saving right after writes the empty problem to its automatic file and sets saved
			// back to true when the write succeeds.
			this.clearData();
			this.saveProblemAs(path);
		}
	}

	public void clearData() {
		// A new ClearData is made on each call, so its injected dependencies come from the current
		// context.
		ContextInjectionFactory.make(ClearData.class, context).execute();
		this.sendDataChanged();
	}

	/**
	 * Tells the parts that the problem's data was replaced. send delivers synchronously, so they
	 * have redrawn before the caller goes on.
	 */
	private void sendDataChanged() {
		broker.send("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED", FrameworkConstants.empty());
		broker.send("TOPIC_FRAMEWORK/DOMAIN/CREATED", null);
		broker.send("TOPIC_VALUATION/CREATED", null);
		broker.send(FrameworkConstants.TOPIC_FRAMEWORK_SORTINGPROFILE_MODIFIED, null);
	}

	private String getPath(String filename) {
		// With user.home set to /home/u and an automatic name, the result is
		// /home/u/dradelia/save/proyect-<yyyy-MM-dd HH-mm-ss>.auto.dradelia.
		String folder = this.getFS4FolderPath()+File.separator+"save"; 
		String fullPath = folder+File.separator+filename;
		// mkdirs also creates a missing dradelia parent folder, and its result is not checked, so
		// a folder that cannot be made only shows up when the write fails.
		if(!new File(folder).exists()) {
			new File(folder).mkdirs();
		}
		return fullPath;
	}
	

	public String getFS4FolderPath() {
		return System.getProperty("user.home")+File.separator+"dradelia"; 
	}

	private String getNewFilename(boolean auto) {
		Date date = new Date();
		// The date format is made locally on each call rather than shared, since SimpleDateFormat
		// keeps mutable state.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		String dateS = dateFormat.format(date);
		String template = "proyect-{0}{1}.dradelia";
		// {1} adds ".auto" only for automatic names, giving "proyect-<yyyy-MM-dd
		// HH-mm-ss>.auto.dradelia". Hyphens in the time part keep the name usable on file
		// systems that reject ':'.
		return MessageFormat.format(template, dateS, (auto) ? ".auto" : "");
	}

	public void loadProblem(String filename) {
		this.clearData();
		DradeliaIO fio = ContextInjectionFactory.make(DradeliaIO.class, context);
		try {
			// load returns the stored problem type, and launchProblem uses it to show the matching
			// part stacks before the data events go out.
			this.launchProblem(fio.load(filename));
		} catch (IOException e) {
			e.printStackTrace();
			// Nothing of a refused file is kept, and the empty problem takes a new automatic name, so
			// no Save overwrites another file.
			this.clearData();
			this.setPath(getPath(getNewFilename(true)));
			// The refused file name fills placeholder {0} of the not_a_problem text.
			new WNotifier("Error", MessageFormat.format(messages.not_a_problem, filename)).withCloseOnClick(true)
					.send();
			return;
		}
		this.sendDataChanged();
		// A problem just read holds no unsaved changes.
		this.saved = true;
		// The path is set after saved is true, so the title it refreshes carries no unsaved mark.
		this.setPath(filename);
		//After the data load set the correct trimbar
		String pers = "dradelia.application.perspective.framework";
		// The trim bar event for the framework perspective is sent before the switch to that same
		// perspective.
		broker.send("TOPIC_WINDOW_TRIMBAR", pers);
		changePerspective(pers);
	}

	public void saveProblemAs(String file) {
		// The new path is kept even when the write then fails, so a later saveProblem retries the
		// same file.
		this.setPath(file);
		this.saveProblem();
	}

	public void saveProblem() {
		DradeliaIO fio = ContextInjectionFactory.make(DradeliaIO.class, context);
		try {
			// The problem type is written along with the data, which is what load later returns to
			// launchProblem.
			fio.writeFile(this.proyectPath, this.problemType);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write leaves the problem unsaved, with no notice.
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The saved state and the notice follow a successful write.
		this.lastSave = new Date();
		this.saved = true; // Set save status to saved
		this.refreshTitle();
		new WNotifier(messages.saved, messages.saved_successfully, NotifierColorsFactory.NotifierTheme.BLUE_THEME)
				.onClick(new INotificationClickedListener() {
					public void onNotificationClick() {
						// Clicking the blue notice runs OpenSaveFileDebugHandler, made fresh from
						// the context.
						ContextInjectionFactory.make(OpenSaveFileDebugHandler.class, context).execute();
					}
				}, true).send();
	}

	private void setPath(String newPath) {
		this.proyectPath = newPath;
		this.refreshTitle();
	}

	private void refreshTitle() {
		String titleTemplate = messages.title_template;
		// title_template receives {0} the path, {1} the unsaved text or an empty string, and {2}
		// the build hash or an empty string.
		String title = MessageFormat.format(titleTemplate, this.proyectPath,
				this.saved ? "" : messages.unsaved_changes, (this.buildHash != null) ? this.buildHash : "");
		// The main window is looked up by id on every refresh rather than cached.
		MWindow window = (MWindow) modelService.find("dradelia.application.trimmedwindow.dradelia", application);
		window.setLabel(title);
	}

	/**
	 * Runs once the APP_STARTUP_COMPLETE event arrives. Its parameters shadow the injected fields
	 * of the same names. It puts a WindowCloseHandler into the main window's context, so closing
	 * that window goes through the handler.
	 */
	@Inject
	@Optional
	public void registerCloseEvent(
			@UIEventTopic(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE) MApplication application,
			EModelService modelService) {
		MWindow window = (MWindow) modelService.find("dradelia.application.trimmedwindow.dradelia", application);
		WindowCloseHandler handler = ContextInjectionFactory.make(WindowCloseHandler.class, context);
		window.getContext().set(IWindowCloseHandler.class, handler);
	}

	/**
	 * Any change of the problem's data marks it unsaved.
	 */
	@Inject
	@Optional
	public void markUnsaved(@UIEventTopic("TOPIC_FRAMEWORK/*") Object event) {
		// The event payload is ignored; only the topic matters.
		this.saved = false;
		this.refreshTitle();
	}

	@Inject
	@Optional
	public void markValuationsUnsaved(@UIEventTopic("TOPIC_VALUATION/*") Object event) {
		// Valuation events are routed to the same handler, so both topic trees mark the problem
		// unsaved.
		markUnsaved(event);
	}

	private boolean getUnsavedConfirmation() {
		// In development mode the question is skipped and treated as confirmed.
		if (devMode())
			return true;
		// Display.getCurrent is only non-null on the UI thread, so this must be called from it.
		return MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), messages.button_confirm,
				messages.unsaved_changes_full);
	}

	@Override
	public boolean close() {
		// Returns true when there is nothing unsaved or the user confirms losing the changes.
		if (!this.saved) {
			return this.getUnsavedConfirmation();
		}
		return true;
	}

	public boolean devMode() {
		String[] args = Platform.getCommandLineArgs();
		// Only an exact argument "-development" counts; isFlagEnabled("development") gives the
		// same answer.
		return Arrays.asList(args).stream().anyMatch(flag -> flag.equals("-development"));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("proyectPath ==> " + proyectPath + "\n");
		sb.append("saved ==> " + saved + "\n");
		sb.append("lastSave ==> " + lastSave.toString() + "\n");
		sb.append("buildHash ==> " + buildHash + "\n");
		sb.append("currentLocale ==> " + LocaleHelper.getLocale() + "\n");
		return sb.toString();
	}

	public void changePerspective(String perspectiveId) {
		// Only the first perspective found with that id is used, and an unknown id switches
		// nothing.
		List<MPerspective> perspectives = modelService.findElements(app, perspectiveId, MPerspective.class, null);
		if (!perspectives.isEmpty())
			partService.switchPerspective(perspectives.get(0));
	}

	public boolean isFlagEnabled(String key) {
		String[] args = Platform.getCommandLineArgs();
		// The key is matched with a leading hyphen, so key "x" matches the argument "-x" exactly.
		return Arrays.asList(args).stream().anyMatch(flag -> flag.equals("-" + key));
	}

	public String getSavePath() {
		return this.proyectPath;
	}

	private void loadLanguagesExtentionPoint() {
		BaseRegistry reg = new BaseRegistry("flintsonte.service.language");

		MWindow window = (MWindow) modelService.find("dradelia.application.trimmedwindow.dradelia", application);
		// find index
		int indiceMenu = -1;
		String slug = "";
		String label = "";
		String icon_uri = "";
		MMenu mainMenu = window.getMainMenu();
		List<MMenuElement> elements = mainMenu.getChildren();
		for (int i = 0; i < elements.size(); i++) {
			// The main menu must hold a child with this id, since elements.get(indiceMenu) needs a
			// found index.
			if (elements.get(i).getElementId().equals("dradelia.application.menu.locale")) {
				indiceMenu = i;
				break;
			}
		}
		MMenu menu = (MMenu) elements.get(indiceMenu);
		ExtensionRegistry[] registries = reg.getAllRegistries();
		for (int i = 0; i < registries.length; i++) {
			// Each registered language adds one push item. Slug "es" gives the parameter value
			// "dradelia.application.menu.es".
			slug = registries[i].getAttribute("slug");
			label = registries[i].getAttribute("label");
			icon_uri = registries[i].getAttribute("icon_uri");
			String fullId = "dradelia.application.menu." + slug;
			String commandId = "dradelia.application.command.locale";
			// The command is looked up again for each language, and the first match is taken.
			MCommand command = modelService.findElements(app, commandId, MCommand.class, null).get(0);
			MHandledMenuItem dynamicMenuItem = createMenuItem(label, icon_uri, fullId, command);
			menu.getChildren().add(dynamicMenuItem);
		}
	}

	private MHandledMenuItem createMenuItem(String label, String icon_uri, String fullId, MCommand command) {

		MHandledMenuItem dynamicMenuItem;
		MParameter parameter;

		// Creation and configuration of the element
		dynamicMenuItem = modelService.createModelElement(MHandledMenuItem.class);
		dynamicMenuItem.setLabel(label);
		dynamicMenuItem.setType(ItemType.PUSH);
		dynamicMenuItem.setIconURI(icon_uri);

		dynamicMenuItem.setCommand(command);

		parameter = modelService.createModelElement(MParameter.class);
		// The locale command reads its target from this parameter name, with a value such as
		// "dradelia.application.menu.es".
		parameter.setName("dradelia.application.commandparameter.localeId");
		parameter.setValue(fullId);
		dynamicMenuItem.getParameters().add(parameter);

		return dynamicMenuItem;
	}

	public String getCurrentLocale() {
		return LocaleHelper.getLocale();
	}

	public void setCurrentLocale(String slug) {
		// Only the stored locale changes; menus and the title are not rebuilt here.
		LocaleHelper.setLocale(slug);
	}
	private void setVisible(String elementId, boolean status) {
		// The search runs from the application, so it reaches elements in any window.
		MUIElement uiElement = modelService.find(elementId, application);
		uiElement.setVisible(status);
	}
	
	/**
	 * These part stack ids are the elements that launchProblem shows or hides by problem type.
	 */
	String MPartStack_Domain = "dradelia.framework.ui.partstack.domains";
	String MPartStack_DomainViewer = "dradelia.framework.ui.partstack.domain";
	String MPartStack_AHPClasses = "dradelia.framework.ui.partstack.ahpclasses";
	String MPartStack_AHPPRofiles = "dradelia.framework.ui.partstack.ahpprofiles";
	String MPartStack_AHPViewer = "dradelia.framework.ui.partstack.ahpviewer";
	/**
	 * Ranking hides the domain viewer and the three AHP stacks. Sorting hides the domain viewer
	 * and shows the three AHP stacks. Any other type only shows the domains stack and leaves the
	 * rest as they were.
	 */
	public void launchProblem(ProblemType type) {
		problemType = type;
		boolean isRanking = type.equals(ProblemType.Ranking);
		boolean isSorting = type.equals(ProblemType.Sorting);
		setVisible(MPartStack_Domain, true);
		if(isRanking) {
			setVisible(MPartStack_DomainViewer, false);
			setVisible(MPartStack_AHPClasses, !isRanking);
			setVisible(MPartStack_AHPPRofiles, !isRanking);
			setVisible(MPartStack_AHPViewer, !isRanking);
		}
		
		if(isSorting) {
			setVisible(MPartStack_DomainViewer, !isSorting);
			setVisible(MPartStack_AHPClasses, isSorting);
			setVisible(MPartStack_AHPPRofiles, isSorting);
			setVisible(MPartStack_AHPViewer, isSorting);
		}
		((MToolItem) modelService.find("dradelia.application.directtoolitem.problem.type", application))
				.setSelected(isSorting);
		// The parts that depend on the type, and the unsaved mark, follow this event.
		broker.send(FrameworkConstants.TOPIC_FRAMEWORK_SORTINGPROFILE_MODIFIED, null);
	}

	/**
	 * Returns Ranking until launchProblem sets another type.
	 */
	public ProblemType getProblemType() {
		return problemType;
	}
}
