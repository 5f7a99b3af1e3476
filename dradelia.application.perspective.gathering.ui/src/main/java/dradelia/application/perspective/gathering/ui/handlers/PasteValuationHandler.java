/*
 * Fills the current element's rating table from tab-like text on the system clipboard. The text is
 * parsed into a HashMatrix. For each vertical/horizontal sub-element pair, the cell is looked up
 * by the elements' drawn names and written into that key's existing valuation, which is marked
 * evaluated and stored. The first invalid value shows an error notifier and stops the loop;
 * otherwise a success notifier appears. A created-valuation event is sent in both cases.
 */
package dradelia.application.perspective.gathering.ui.handlers;

import dradelia.application.perspective.gathering.ui.messages.Messages;
import dradelia.element.common.ui.parts.SelectorPart;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.entity.valuation.exception.InvalidValueException;
import dradelia.helper.MatrixHelper;
import dradelia.helper.StringHelper;
import dradelia.helper.data.HashMatrix;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.nebula.widgets.opal.notifier.NotifierColorsFactory;
import org.eclipse.nebula.widgets.opal.notifier.WNotifier;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;

public class PasteValuationHandler {

	@Inject
	EPartService partService;

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;

	@Inject
	@Translation
	Messages messages;

	@Inject
	IEventBroker broker;

	@Execute
	public void execute() {
		final Clipboard clipboard = new Clipboard(Display.getCurrent());
		final String plainText = (String) clipboard.getContents(TextTransfer.getInstance());
		// The text is already held in plainText, so the SWT clipboard's native resources are
		// released at once.
		clipboard.dispose();

		final HashMatrix<String, String, String> data = MatrixHelper.toHashMatrix(plainText, true);
		final MPart part = partService.findPart("dradelia.gathering.ui.part.selectorpart");
		final SelectorPart instance = (SelectorPart) part.getObject();

		final ProblemElement current = instance.getCurrentProblemElement();
		final String hHeaderType = getType(current.getType(), true, false);
		final String vHeaderType = getType(current.getType(), true, true);

		// Unlike the clear handler, only sub-elements of each type are iterated here.
		final ProblemElement[] hHeaders = problemService.getSubElements(hHeaderType);
		final ProblemElement[] vHeaders = problemService.getSubElements(vHeaderType);

		boolean error = false;
		for (final ProblemElement item1 : vHeaders) {
			for (final ProblemElement item2 : hHeaders) {
				final ProblemElementKey pek = new ProblemElementKey(current, item2, item1);
				// The row key is the vertical element's name and the column key the horizontal
				// one's, both passed through StringHelper.Draw. The clipboard headers must match
				// that form to be found.
				final String sValue = data.get(StringHelper.Draw(item1.getName()), StringHelper.Draw(item2.getName()));
				final Valuation v = valuationService.getValuationFor(pek);

				try {
					// setValueFromString may throw InvalidValueException; setEvaluated and
					// addOrUpdate then run only when parsing succeeds.
					v.setValueFromString(sValue);
					v.setEvaluated(true);
					valuationService.addOrUpdate(pek, v);
				} catch (final InvalidValueException e) {
					// The message carries the exception text, the offending key and the translated
					// fix hint. It closes on click and has a timeout of 60.
					new WNotifier("Error", e.getMessage() + "\n" + pek.toString() + messages.Fix_error).withCloseOnClick(true)
							.withTimeout(60).send();
					error = true;
				}

				// Both loops break on the first error, but valuations stored for earlier cells
				// stay in place.
				if (error) {
					break;
				}
			}

			if (error) {
				break;
			}
		}

		if (!error) {
			new WNotifier(messages.Successfully_completed, messages.Valuations_successfully_added,
					NotifierColorsFactory.NotifierTheme.BLUE_THEME).send();
		}
		// The event is sent even after an error, so the table shows the cells that were already
		// pasted.
		broker.send("TOPIC_VALUATION/CREATED", null);
	}

	/**
	 * Same mapping as in ClearTableHandler: Alternative 0, Expert 1, Criterion 2 (unknown types
	 * count as 0), plus one per flag, modulo 3.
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
		}
		if (x == 1) {
			return Expert.Type;
		}
		if (x == 2) {
			return Criterion.Type;
		}

		return null;
	}
}
