/*
 * Lists methods in a two-level tree, categories and then their methods, using the injected content
 * and label providers. Selecting a method posts it on "TOPIC_SELECTION/METHOD", and selecting a
 * category posts null, which MethodInformationPart uses to redraw or hide itself. A locale change
 * reloads the service cache, the provider's category map and the viewer input, in that order.
 * Framework and valuation events refresh the tree so labels are computed again.
 */
package dradelia.application.perspective.method.ui;

import dradelia.application.perspective.method.ui.messages.Messages;
import dradelia.application.perspective.method.ui.provider.CategorizedMethodContentProvider;
import dradelia.application.perspective.method.ui.provider.CategorizedMethodLabelProvider;
import dradelia.entity.method.Method;
import dradelia.helper.debug.DH;
import dradelia.model.method.service.IMethodService;

import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class MethodSelectionPart  {

	@Inject
	IEclipseContext context;

	@Inject
	IMethodService methodService;

	@Inject
	EPartService partService;

	@Inject
	IEventBroker broker;

	@Inject
	@Translation
	Messages messages;

	private TreeViewer viewer;

	@PostConstruct
	public void init(Composite parent) {

		// The providers are made through the context so that their injected service is filled in
		// and the content provider's @PostConstruct builds its category map.
		CategorizedMethodLabelProvider labelProvider = ContextInjectionFactory.make(CategorizedMethodLabelProvider.class, context);
		CategorizedMethodContentProvider contentProvider = ContextInjectionFactory.make(CategorizedMethodContentProvider.class, context);

		viewer = new TreeViewer(parent, 16);
		viewer.setContentProvider(contentProvider);

		TreeViewerColumn mainColumn = new TreeViewerColumn(viewer, SWT.NONE);
		mainColumn.getColumn().setText(messages.MethodSelectionPart_Methods);
		mainColumn.getColumn().setWidth(300);
		mainColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(labelProvider));

		viewer.getTree().setHeaderVisible(true);
		// Every level is expanded, so all methods are visible without clicking.
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);

		viewer.setInput(methodService.getAllCategories());

		// The single column follows the parent's width, so it always fills the part; 300 is only
		// its first width.
		parent.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				Composite composite = (Composite) e.widget;

				int width = composite.getBounds().width;

				mainColumn.getColumn().setWidth(width);				
			}
		});

		Tree tree = (Tree) viewer.getControl();

		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only rows whose data is a Method send that method; category rows send null.
				TreeItem item = (TreeItem) e.item;
				if (item.getData() instanceof Method) {
					Method m = (Method) item.getData();
					broker.send("TOPIC_SELECTION/METHOD", m);				
				}
				else {
					broker.send("TOPIC_SELECTION/METHOD", null);
				}
			}

		});
	}

	/**
	 * The cache is refreshed first so that the provider's init and the new input read the methods
	 * for the new locale.
	 */
	@Inject
	@Optional
	public void getNotifiedLocale(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale locale) {
		methodService.cacheAllMethods();

		((CategorizedMethodContentProvider) viewer.getContentProvider()).init();
		viewer.setInput(methodService.getAllCategories());
		viewer.refresh();

	}

	@Inject
	@Optional
	private void subscribeSelectionAlt(@UIEventTopic("TOPIC_FRAMEWORK/*") Object payload) {
		// The refresh makes the label provider evaluate canBeExecuted again, which updates each
		// method's ✔/X marker.
		viewer.refresh();
		DH.out("refresh", "Refrescando MethodSelectionPart");
	}

	@Inject
	@Optional
	private void subscribeSelectionValuation(@UIEventTopic("TOPIC_VALUATION/*") Object payload) {
		viewer.refresh();
		DH.out("refresh", "Refrescando MethodSelectionPart");
	}
}
