/*
 * Maps the two valuation extension ids to their UI extension ids, giving null for an unknown id,
 * and builds a panel from a UI id.
 */
package dradelia.valuation.ui.service;

import dradelia.valuation.ui.LinguisticValuationPanel;
import dradelia.valuation.ui.NumericValuationPanel;
import dradelia.valuation.ui.ValuationPanel;

import java.util.Map;

public class ValuationUIService implements IValuationUIService {

	private static final Map<String, String> EXTENSIONS = Map.of("valuation.linguistic", "valuation.linguistic.ui",
			"valuation.numeric", "valuation.numeric.ui");

	@Override
	public String getExtensionIdFor(String valuationId) {
		return EXTENSIONS.get(valuationId);
	}

	@Override
	public ValuationPanel newValuationPanel(String valuationUiId) {
		// Any id but the numeric UI id, unknown ones included, yields a linguistic panel.
		return valuationUiId.equals("valuation.numeric.ui") ? new NumericValuationPanel()
				: new LinguisticValuationPanel();
	}
}
