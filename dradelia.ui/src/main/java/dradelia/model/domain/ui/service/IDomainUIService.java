package dradelia.model.domain.ui.service;

import dradelia.entity.domain.ui.chart.DomainChart;

/**
 * The user interface of the domain types.
 */
public interface IDomainUIService {

	/**
	 * @return a new chart for the domain type, or null when the type has none
	 */
	DomainChart createChart(String domainType);
}
