package dradelia.valuation.cell;

import dradelia.entity.valuation.Valuation;

/**
 * A cell of a valuation table: the valuation shown there.
 */
public class ValuationTableCell {

	private final Valuation valuation;

	public ValuationTableCell(Valuation valuation) {
		this.valuation = valuation;
	}

	public Valuation getValuation() {
		return valuation;
	}
}
