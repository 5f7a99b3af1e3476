package dradelia.helper.wtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A table with a header row and a header column, filled from its model.
 */
public class WTable {

	final Table table;
	WTableModel model;

	public WTable(Composite parent, int style) {
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | style);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
	}

	public void setModel(WTableModel model) {
		this.model = model;
	}
}
