/*
 * Editor for one valuation, which starts hidden. A selection event carrying a table cell and its
 * key shows the part and labels it with the expert, alternative and criterion names. It then picks
 * a panel by mapping domain type to valuation extension id to UI extension id, and builds that
 * panel in a cleared composite. The panel reports edits back through notifyValuationPanelChange,
 * which stores them under the remembered key and posts created or modified events. A locale change
 * or any problem-element event hides the part again.
 */
package dradelia.application.perspective.gathering.ui.parts;

import dradelia.application.perspective.gathering.ui.messages.Messages;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.valuation.Valuation;
import dradelia.model.valuation.service.IValuationService;
import dradelia.valuation.cell.ValuationTableCell;
import dradelia.valuation.ui.ValuationPanel;
import dradelia.valuation.ui.listener.EValuationPanelEvent;
import dradelia.valuation.ui.listener.IValuationPanelListener;
import dradelia.valuation.ui.listener.ValuationPanelEvent;
import dradelia.valuation.ui.service.IValuationUIService;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class RatingPart implements IValuationPanelListener {

	/**
	 * The composite passed to createControls; it is emptied and reused for every panel drawn.
	 */
	private Composite baseComposite;

	@Inject	IValuationUIService valuationUIService;

	@Inject	IValuationService valuationService;

	@Inject	IEventBroker broker;

	@Inject	MPart part;

	@Inject	@Translation	Messages messages;

	private static final String SUB_ID_VALUATION_SELECTED = "TOPIC_SELECTION/VALUATION";
	private static final String BUS_ID_VALUATION_CREATED = "TOPIC_VALUATION/CREATED";
	private static final String BUS_ID_VALUATION_MODIFIED = "TOPIC_VALUATION/MODIFIED";

	RatingPart() {

	}

	@PostConstruct
	public void createControls(final Composite parent) {
		baseComposite= parent;
		// Visibility is toggled on the part's parent container, not on the part itself.
		part.getParent().setVisible(false);
	}

	public void draw(final ValuationTableCell vtc, final ProblemElementKey pek) {

		final String template = messages.RatingPart_label;
		// The translated template receives expert, alternative and criterion names as arguments 0,
		// 1 and 2.
		part.setLabel(MessageFormat.format(template, pek.getExpert().getName(), pek.getAlternative().getName(), pek.getCriterion().getName()));

		part.getParent().setVisible(true);
		final String domainType = vtc.getValuation().getDomain().getType();
		final String valuationId = valuationService.getExtensionIdFor(domainType);
		final String valuationUiId = valuationUIService.getExtensionIdFor(valuationId);

		final ValuationPanel vp = valuationUIService.newValuationPanel(valuationUiId);
		// currentPek is set before the panel is registered and initialised, so any change it
		// reports is stored under this key.
		currentPek = pek;
		vp.registerValuationPanelListener(this);

		// The previous panel's controls are disposed before the new panel fills the same
		// composite.
		final Composite ratingComposite = getEmptyBaseComposite();
		Valuation v = vtc.getValuation();
		// An unevaluated valuation is passed as null, so the panel starts empty while still
		// getting the cell's domain.
		if (v.isEvaluated() == false) {
			v = null;
		}
		vp.initialize(ratingComposite, vtc.getValuation().getDomain(), v);

		ratingComposite.layout();
	}

	/**
	 * Disposes every child of baseComposite and returns that same composite, now empty.
	 */
	public Composite getEmptyBaseComposite() {
        for(final Control c: baseComposite.getChildren()) {
        	c.dispose();
        }
        return baseComposite;
	}

	@Inject
	@Optional
	private void subscribeSelected(@UIEventTopic(SUB_ID_VALUATION_SELECTED) final Map<String, Object> event) {
		// The selection event map must hold the cell under "cell" and the key under "pek".
		final ValuationTableCell vtc = (ValuationTableCell) event.get("cell");
		final ProblemElementKey pek = (ProblemElementKey) event.get("pek");

		draw(vtc, pek);
	}

	@Override
	public void notifyValuationPanelChange(final ValuationPanelEvent event) {
		final Valuation newValuation = event.getNewValuation();

		// Events without a new valuation are ignored, so nothing is stored or posted.
		if (newValuation == null) {
			return;
		}

		final EValuationPanelEvent e = event.getEvent();
		switch (e) {
		case NEW_VALUATION:
			valuationService.addOrUpdate(currentPek, newValuation);
			// post is asynchronous, unlike the synchronous send used by the paste and clear
			// handlers.
			broker.post(BUS_ID_VALUATION_CREATED, null);
			break;
		case MODIFY_VALUATION:
			valuationService.addOrUpdate(currentPek, newValuation);
			broker.post(BUS_ID_VALUATION_MODIFIED, null);
			break;
		default:
			break;
		}
	}

	@Inject
	@Optional
	private void getNotified(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") final Locale locale) {
		// Hiding keeps the label formatted with the old language out of view until the next
		// selection redraws it.
		part.getParent().setVisible(false);
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/PROBLEMELEMENT/*") final Object event) {
		part.getParent().setVisible(false);
	}



	/**
	 * Null until the first draw; replaced on each draw and read when the panel reports a change.
	 */
	private ProblemElementKey currentPek;
}
