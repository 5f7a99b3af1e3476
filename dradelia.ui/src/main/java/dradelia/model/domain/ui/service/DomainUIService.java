/*
 * Gives a chart only for the fuzzy set domain type; every other type gets null.
 */
package dradelia.model.domain.ui.service;

import dradelia.entity.domain.FuzzySetDomain;
import dradelia.entity.domain.ui.chart.DomainChart;

public class DomainUIService implements IDomainUIService {

	@Override
	public DomainChart createChart(String domainType) {
		return FuzzySetDomain.Type.equals(domainType) ? new DomainChart() : null;
	}
}
