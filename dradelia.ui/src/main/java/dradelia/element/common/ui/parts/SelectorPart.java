/*
 * Lets the user pick one expert, alternative or criterion from a combo and fills a table with the
 * valuations keyed by that element and each pair of the other two types. The combo is rebuilt by
 * refresh, which then calls drawTable; drawTable keeps the columns and rows it drew, so select can
 * map a clicked cell back to the same key. Valuation events redraw only the table, while framework
 * events reload the whole element list.
 */
package dradelia.element.common.ui.parts;

import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.StringHelper;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;
import dradelia.valuation.cell.ValuationTableCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The user picks the current element; its table shows the valuations of its combinations, with the
 * type after its own as columns and the type after that as rows (Alternative, Expert, Criterion
 * in turn). A click on a cell that has a valuation selects it for rating.
 */
public class SelectorPart implements IMarkdownFAQ {

	/**
	 * The order matters: drawTable steps one and two places forward from the current type's index,
	 * wrapping at three, so an Expert (index 1) gets Criterion columns and Alternative rows.
	 */
	private static final List<String> TYPES = List.of(Alternative.Type, Expert.Type, Criterion.Type);

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;

	@Inject
	IEventBroker broker;

	private Combo selector;
	private Table table;
	/**
	 * Kept in the same order as the combo's items, so a combo index is also an index into this
	 * list.
	 */
	private final List<ProblemElement> elements = new ArrayList<>();
	private ProblemElement current;
	/**
	 * Both arrays hold what the table shows now and are replaced on each draw; select reads them
	 * to rebuild a cell's key.
	 */
	private ProblemElement[] columns = new ProblemElement[0];
	private ProblemElement[] rows = new ProblemElement[0];

	@PostConstruct
	public void createControls(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		selector = new Combo(parent, SWT.READ_ONLY);
		selector.addListener(SWT.Selection, e -> {
			current = elements.get(selector.getSelectionIndex());
			drawTable();
		});
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// The point is passed on because a full-row selection gives the row but not the column
		// under the click.
		table.addListener(SWT.MouseDown, e -> select(new Point(e.x, e.y)));
		// Runs only after the combo and the table exist, since refresh fills the one and draws the
		// other.
		refresh();
	}

	/**
	 * @return the element whose table is shown
	 */
	public ProblemElement getCurrentProblemElement() {
		return current;
	}

	private void refresh() {
		elements.clear();
		selector.removeAll();
		// The combo lists experts first, then alternatives, then criteria, which is not the order
		// of TYPES.
		for (String type : List.of(Expert.Type, Alternative.Type, Criterion.Type))
			for (ProblemElement pe : problemService.getSubElements(type)) {
				elements.add(pe);
				selector.add(pe.getName() + " (" + type + ")");
			}
		// The chosen element survives a reload while it still exists; otherwise the first one is
		// taken, or null when there are no elements.
		if (!elements.contains(current))
			current = elements.isEmpty() ? null : elements.get(0);
		if (current != null)
			selector.select(elements.indexOf(current));
		drawTable();
	}

	private void drawTable() {
		table.removeAll();
		// Old columns are disposed because the column type changes with the current element.
		Arrays.stream(table.getColumns()).forEach(TableColumn::dispose);
		if (current == null)
			return;
		int i = TYPES.indexOf(current.getType());
		columns = problemService.getSubElements(TYPES.get((i + 1) % 3));
		rows = problemService.getSubElements(TYPES.get((i + 2) % 3));
		// Column 0 holds the row names, so each valuation sits one column to the right of its
		// element.
		new TableColumn(table, SWT.LEFT).setWidth(120);
		for (ProblemElement column : columns) {
			TableColumn c = new TableColumn(table, SWT.CENTER);
			c.setText(StringHelper.Draw(column.getName()));
			c.setWidth(100);
		}
		for (ProblemElement row : rows) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, StringHelper.Draw(row.getName()));
			for (int c = 0; c < columns.length; c++) {
				// The key is built as current, column, row, the same order that select uses.
				Valuation v = valuationService.getValuationFor(new ProblemElementKey(current, columns[c], row));
				// An empty cell means no valuation; "?" means one exists but is not yet evaluated.
				item.setText(c + 1, v == null ? "" : v.isEvaluated() ? v.getValueAsString() : "?");
			}
		}
	}

	/**
	 * Publishes the valuation of the clicked cell with its key.
	 */
	private void select(Point point) {
		// This is null for a click below the last row.
		TableItem item = table.getItem(point);
		if (item == null)
			return;
		int row = table.indexOf(item);
		// The count starts at 1 to skip the name column, so columns[c - 1] is the element of table
		// column c.
		for (int c = 1; c <= columns.length; c++) {
			if (!item.getBounds(c).contains(point))
				continue;
			ProblemElementKey pek = new ProblemElementKey(current, columns[c - 1], rows[row]);
			Valuation v = valuationService.getValuationFor(pek);
			// Clicking a cell that has no valuation posts nothing.
			if (v != null) {
				Map<String, Object> event = new HashMap<>();
				event.put("cell", new ValuationTableCell(v));
				event.put("pek", pek);
				broker.post("TOPIC_SELECTION/VALUATION", event);
			}
		}
	}

	/**
	 * Any valuation topic triggers a redraw, which reads every cell again from the service.
	 */
	@Inject
	@Optional
	private void subscribeValuation(@UIEventTopic("TOPIC_VALUATION/*") Object event) {
		drawTable();
	}

	@Inject
	@Optional
	private void subscribeFramework(@UIEventTopic("TOPIC_FRAMEWORK/*") Object event) {
		refresh();
	}
}
