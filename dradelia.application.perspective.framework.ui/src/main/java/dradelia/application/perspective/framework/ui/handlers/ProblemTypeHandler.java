/*
 * Launches a problem of the type named by the tool item's checked state, which is read each time
 * the command runs, so the application service follows the item as the user toggles it.
 */
package dradelia.application.perspective.framework.ui.handlers;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;

/**
 * The problem type tool item: checked is Sorting, unchecked Ranking.
 */
public class ProblemTypeHandler {

	@Execute
	public void execute(MToolItem item, IApplicationService appService) {
		appService.launchProblem(item.isSelected() ? ProblemType.Sorting : ProblemType.Ranking);
	}
}
