/*
 * Removes every stored valuation for the problem element currently chosen in the selector part.
 * The types of the other two element kinds are derived from the current element's type. The
 * handler fetches all elements of each kind and removes the valuation for every (current,
 * horizontal, vertical) pair. It then sends a created-valuation event so subscribers redraw the
 * table.
 */
package dradelia.application.perspective.gathering.ui.handlers;

import dradelia.element.common.ui.parts.SelectorPart;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

/**
 * Clears every rating in the table of the element chosen in the selector part; the cells keep
 * their domains.
 */
public class ClearTableHandler {
	@Inject
	EPartService partService;

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;

	@Inject
	IEventBroker broker;

	@Execute
	public void execute() {
		final MPart part = partService.findPart("dradelia.gathering.ui.part.selectorpart");
		final SelectorPart instance = (SelectorPart) part.getObject();

		final ProblemElement current = instance.getCurrentProblemElement();
		// With next set, getType gives the type after the current one; with both flags set, it
		// gives the type two steps on. For a current Expert (1) this yields Criterion (2) for the
		// horizontal headers and (1+2)%3=0, Alternative, for the vertical ones.
		final String hHeaderType = getType(current.getType(), true, false);
		final String vHeaderType = getType(current.getType(), true, true);

		final ProblemElement[] hHeaders = problemService.getAll(hHeaderType);
		final ProblemElement[] vHeaders = problemService.getAll(vHeaderType);

		for (final ProblemElement item1 : vHeaders) {
			for (final ProblemElement item2 : hHeaders) {
				// The key is built as current, horizontal item, vertical item;
				// PasteValuationHandler builds its keys in the same order.
				final ProblemElementKey pek = new ProblemElementKey(current, item2, item1);
				valuationService.removeValuation(pek);
			}
		}

		// send delivers synchronously, so subscribers have handled the event before execute
		// returns.
		broker.send("TOPIC_VALUATION/CREATED", null);
	}

	/**
	 * Maps Alternative to 0, Expert to 1 and Criterion to 2, with any other type starting at 0. It
	 * adds one per flag and wraps modulo 3, so a Criterion with both flags set gives 4%3=1,
	 * Expert.
	 */
	private String getType(final String type, final boolean next, final boolean nextnext) {
		int x = 0;
		if (Alternative.Type.equals(type)) {
			x = 0;
		} else if (Expert.Type.equals(type)) {
			x = 1;
		} else if (Criterion.Type.equals(type)) {
			x = 2;
		}

		if (next) {
			x++;
		}
		if (nextnext) {
			x++;
		}

		x = x % 3;

		if (x == 0) {
			return Alternative.Type;
		} else if (x == 1) {
			return Expert.Type;
		} else if (x == 2) {
			return Criterion.Type;
		} else {
			return null;
		}
	}
}
