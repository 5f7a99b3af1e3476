package dradelia.application.perspective.framework.ui.handlers;

import dradelia.application.constants.FrameworkConstants;
import dradelia.application.perspective.framework.ui.dialogs.UpsertProblemElementDialog;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.window.Window;

/**
 * Edits a problem element in the upsert dialog, or, as the handler of the add command, creates
 * one of the type the command names. The result is stored and the parts are told.
 */
public class ModifyProblemElementHandler {

	@Inject
	IEclipseContext context;

	@Inject
	IProblemElementService problemService;

	@Inject
	IEventBroker broker;

	public void handle(ProblemElement pe) {
		UpsertProblemElementDialog dialog = open(pe);
		if (dialog != null) {
			problemService.add(dialog.getModifiedProblemElement(pe));
			broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/MODIFIED", FrameworkConstants.empty());
		}
	}

	@Execute
	public void execute(@Named("dradelia.application.commandparameter.problemelement.type") String type) {
		UpsertProblemElementDialog dialog = open(ProblemElementHelper.create("", type));
		if (dialog != null) {
			problemService.add(dialog.getNewProblemElement());
			broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED", FrameworkConstants.empty());
		}
	}

	/**
	 * @return the dialog closed with OK, or null
	 */
	private UpsertProblemElementDialog open(ProblemElement pe) {
		UpsertProblemElementDialog dialog = new UpsertProblemElementDialog(pe, pe.getParent());
		// The dialog reads its injected messages as soon as its shell is configured.
		ContextInjectionFactory.inject(dialog, context);
		return dialog.open() == Window.OK ? dialog : null;
	}
}
