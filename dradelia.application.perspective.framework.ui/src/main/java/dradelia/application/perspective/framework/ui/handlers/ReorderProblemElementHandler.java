package dradelia.application.perspective.framework.ui.handlers;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Handler for reordering problem elements of the same type in a list.
 * 
 */
public class ReorderProblemElementHandler {

	@Inject
	IProblemElementService problemService;

	@Inject
	IEventBroker broker;

	ProblemElement draggedElement;
	ProblemElement targetElement;
	boolean before;

	/**
	 * Built with the drop result. before tells whether the dragged element goes ahead of the
	 * target or after it.
	 */
	public ReorderProblemElementHandler(ProblemElement _draggedElement, ProblemElement _targetElement, boolean _before) {
		draggedElement = _draggedElement;
		targetElement = _targetElement;
		before = _before;
	}

	@Execute
	public void execute()
	{
		String type = draggedElement.getType();
		// Drops onto an element of a different type are ignored.
		if (!targetElement.getType().equals(type)) { return; }
		int targetOrder = targetElement.getOrder();
		// Example: with target order 5, before gives 5 (the target moves on to 6) and after gives 6.
		int newOrder = before ? targetOrder : targetOrder + 1;

		ProblemElement[] pes = ProblemElementHelper.getAsUserOrdered(problemService.getAll(type));
		// increase orders of all elements that have a higher order than the
		// destination order
		for (ProblemElement current : pes) {
			// Shifting every element at or above newOrder up by one leaves newOrder free. Gaps
			// elsewhere are not compacted.
			if (current.getOrder() >= newOrder) {
				current.setOrder(current.getOrder() + 1);
				problemService.add(current);
			}
		}
		// change order to target order and store it
		draggedElement.setOrder(newOrder);
		// Set and saved after the loop, so any shift applied to the dragged element by the loop is
		// overwritten.
		problemService.add(draggedElement);
		// update viewer
		broker.send("TOPIC_FRAMEWORK/PROBLEMELEMENT/CREATED", null);
	}
}
