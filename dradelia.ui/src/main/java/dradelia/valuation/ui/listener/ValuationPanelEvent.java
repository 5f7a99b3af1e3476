/*
 * Carries what a valuation panel reports to its listeners: whether the value is new or a
 * modification, and the freshly parsed valuation.
 */
package dradelia.valuation.ui.listener;

import dradelia.entity.valuation.Valuation;

public class ValuationPanelEvent {

	private final EValuationPanelEvent event;
	private final Valuation newValuation;

	public ValuationPanelEvent(EValuationPanelEvent event, Valuation newValuation) {
		this.event = event;
		this.newValuation = newValuation;
	}

	public EValuationPanelEvent getEvent() {
		return event;
	}

	public Valuation getNewValuation() {
		return newValuation;
	}
}
