package dradelia.application.perspective.method.ui;

import dradelia.application.handlers.PerspectiveSwitcher;
import dradelia.application.perspective.method.ui.messages.Messages;
import dradelia.application.perspective.rating.ui.dialogs.Algorithm;
import dradelia.entity.method.Method;
import dradelia.helper.debug.DH;
import dradelia.helper.faq.FaqHelper;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;
import dradelia.helper.html.HtmlMarkdown;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.helper.ui.components.ActionButton;
import dradelia.model.ui.service.UiService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.osgi.framework.FrameworkUtil;

public class MethodInformationPart {
 
	@Inject
	IEclipseContext context;

	@Inject
	IEventBroker broker;

	@Inject
	@Translation
	Messages messages;

	@Inject
	MPart part;

	/**
	 * These widgets are created in init and stay for the whole life of the part; draw only changes
	 * their contents or children.
	 */
	Label title;
	Composite markdownBase;
	Composite tableBase;
	HtmlTextTable validationTable;
	ActionButton loadMethodButton;

	/**
	 * The Algorithm is created lazily on the first draw and then reused; it draws its conditions
	 * table into tableBase.
	 */
	Algorithm algorithm;

	/**
	 * The method drawn most recently, set at the end of draw; the start button sends it and it
	 * stays null until a method has been drawn.
	 */
	Method lastMethod;

	/**
	 * Builds the column from top to bottom: title, bordered help area, section label, conditions
	 * table area and start button.
	 */
	@PostConstruct
	public void init(Composite parent) {
		UiService.setGridLayout(parent, 1);
		UiService.setGridData(parent, 9, 9, true, true);

		title = new Label(parent, SWT.NONE);
		UiService.setFont(title, UiService.FONT_BIG_TITLE);
		UiService.setGridData(title, 9, -1, true, false);

		markdownBase = new Composite(parent, SWT.BORDER);
		UiService.setGridLayout(markdownBase, 1);
		GridData gd = UiService.setGridData(markdownBase, 9, 9, true, true);
		// The help area has a preferred height of 150 pixels while still taking extra space.
		gd.heightHint = 150;

		Label validationLabel = new Label(parent, SWT.NONE);
		validationLabel.setText(messages.MethodInformationPart_Execution_conditions);
		UiService.setFont(validationLabel, UiService.FONT_SECTION_TITLE);
		gd = UiService.setGridData(validationLabel, 9, -1, true, false);
		gd.verticalIndent = 5;

		tableBase = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(tableBase, 1);
		UiService.setGridData(tableBase, 9, 9, true, false);

		loadMethodButton = new ActionButton(parent, SWT.NONE, 20);
		loadMethodButton.setText(messages.MethodInformationPart_Start);


		loadMethodButton.getButton().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e) {
				// The perspective is switched before the load event. IEventBroker.send delivers
				// synchronously, so the LOAD subscribers run before mouseUp returns.
				ContextInjectionFactory.make(PerspectiveSwitcher.class, context).changePerspective("dradelia.application.perspective.phase");
				broker.send("TOPIC_METHOD/LOAD", lastMethod);
			}


		});

		UiService.setGridData(loadMethodButton.getButton(), 9, -1, true, false);
	}

	private void setEnabledLoadButton(boolean enabled) {
		loadMethodButton.setEnabled(enabled);
	}

	private void draw(Method method) {

		title.setText(method.getName());

		// The start button is enabled only for methods whose canBeExecuted is true.
		setEnabledLoadButton(method.canBeExecuted());

		// The previous method's help viewer is disposed first, so only this method's help shows.
		for (Control child : markdownBase.getChildren())
			child.dispose();
		// Methods that implement IMarkdownFAQ get their help file through FaqHelper. All other
		// methods show the translated no-information text. Both cases resolve resources against
		// the bundle of the method's class.
		if (method instanceof IMarkdownFAQ) {
			FaqHelper faq = ContextInjectionFactory.make(FaqHelper.class, context);
			String content = faq.getMarkdownFile(method);

			HtmlMarkdown markdownViewer = new HtmlMarkdown(markdownBase);
			markdownViewer.setFile(content, FrameworkUtil.getBundle(method.getClass()));
			markdownViewer.render();
		}
		else {
			HtmlMarkdown markdownViewer = new HtmlMarkdown(markdownBase);
			markdownViewer.setFile(messages.MethodInformationPart_No_available_information, FrameworkUtil.getBundle(method.getClass()));
			markdownViewer.render();
		}

		// On the first call the Algorithm is created. On later calls the old table widgets are
		// disposed and the statements cleared, so only the current method's condition is drawn.
		if (algorithm == null) {
			algorithm = ContextInjectionFactory.make(Algorithm.class, context);
		}
		else {
			removeAlgorithm();		
		}
		algorithm.clearStatements();

		algorithm.addStatement(method.getExecutionStatement());

		algorithm.drawAlgorithm(tableBase);
		// The table's and the help's children are added after the part was laid out, so the part
		// has to be laid out again for them to get their sizes.
		tableBase.getParent().layout(true, true);


		// lastMethod is set only after drawing, so the button always loads the method that is
		// shown.
		lastMethod = method;	
		
		// A previous null selection or framework or valuation event may have hidden the part, so
		// it is shown again here.
		part.setVisible(true);
	}

	private void removeAlgorithm() {
		for (Control child : tableBase.getChildren()) {
			child.dispose();
		}
	}

	private void hide() {
		part.setVisible(false);
	}

	/**
	 * A null payload comes from selecting a category row in the tree; it hides the part instead of
	 * drawing.
	 */
	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_SELECTION/METHOD") Method m) {
		if (m != null) {
			draw(m);			
		}
		else {
			hide();
			DH.out("refresh", "Ocultando MethodInformation");
		}
	}

	/**
	 * Any framework event hides the part, whatever its payload.
	 */
	@Inject
	@Optional
	private void subscribeSelectionAlt(@UIEventTopic("TOPIC_FRAMEWORK/*") Object payload) {
		hide();
		DH.out("refresh", "Ocultando MethodInformation");
	}

	/**
	 * Any valuation event hides the part as well.
	 */
	@Inject
	@Optional
	private void subscribeSelectionValuation(@UIEventTopic("TOPIC_VALUATION/*") Object payload) {
		hide();
		DH.out("refresh", "Ocultando MethodInformation");

	}


}
