/*
 * Draws a chart for the domain selected elsewhere and hides its container whenever no chart is
 * shown. A selection event carries a map that holds the domain. refresh disposes the previous
 * controls and asks the domain UI service for a chart matching the domain's type. Only if a chart
 * is returned does it show the container and initialise the chart at the container's current size.
 * Any event under TOPIC_FRAMEWORK/DOMAIN hides the container again.
 */
package dradelia.application.perspective.framework.ui.parts;

import dradelia.entity.domain.Domain;
import dradelia.entity.domain.messages.Messages;
import dradelia.entity.domain.ui.chart.DomainChart;
import dradelia.model.domain.ui.service.IDomainUIService;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DomainChartPart
{

	@Inject
	IEclipseContext context;

	@Inject
	IDomainUIService uiDomainService;

	@Inject
	@Translation
	private Messages domainMessages;

	private Composite container;
	private DomainChart chart = null;
	private final Object ranking = null;
	private static final String SUB_ID = "TOPIC_SELECTION/FRAMEWORK/DOMAIN";

	// Used to hide part
	@Inject
	MPart part;

	@PostConstruct
	public void init(Composite parent)
	{
		container = parent;
		// The parent container starts hidden and stays so until a domain that has a chart is
		// selected.
		part.getParent().setVisible(false);

	}

	public void refresh(Domain domain)
	{
		part.getParent().setVisible(false);
		// Old controls are disposed first so that a new selection replaces the chart rather than
		// adding to it. A null domain, or a type with no chart, leaves the part empty and hidden.
		for (Control control : container.getChildren()) {
			if (!control.isDisposed())
				control.dispose();
		}
		if (domain != null)
		{
			Point size = container.getSize();
			chart = uiDomainService.createChart(domain.getType());
			if (chart != null)
			{
				showChart(domain, size);
			}
		}
	}

	private void showChart(Domain domain, Point size)
	{
		part.getParent().setVisible(true);
		chart.initialize(domain, container, size.x, size.y, 0);

		if (ranking != null)
			chart.displayRanking(ranking);
		container.layout();
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic(SUB_ID) Map<String, Object> event)
	{
		if (event != null)
		{
			// The lookup uses the translated Domain_entity string as its key. A missing key yields
			// null, which refresh treats as no selection.
			Domain d = (Domain) event.get(domainMessages.Domain_entity);
			refresh(d);
		}
	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_FRAMEWORK/DOMAIN/*") Domain d)
	{
		part.getParent().setVisible(false);
		this.chart = null;
	}

}
