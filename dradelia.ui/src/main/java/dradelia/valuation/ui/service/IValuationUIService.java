package dradelia.valuation.ui.service;

import dradelia.valuation.ui.ValuationPanel;

/**
 * The user interface of the valuation kinds.
 */
public interface IValuationUIService {

	/**
	 * @return the UI extension id of a valuation extension id
	 */
	String getExtensionIdFor(String valuationId);

	/**
	 * @return a new panel of that UI extension
	 */
	ValuationPanel newValuationPanel(String valuationUiId);
}
