package dradelia.valuation.ui.listener;

/**
 * Told when the user gives a valuation panel a value.
 */
public interface IValuationPanelListener {

	void notifyValuationPanelChange(ValuationPanelEvent event);
}
