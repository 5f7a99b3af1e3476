/*
 * Builds an SWT table from stored headers and cells and keeps its columns equally wide. The
 * setters only store arrays; init rebuilds all rows and columns from them and attaches the resize
 * listener that clearListeners detaches.
 */
package dradelia.helper.wtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The headers and cells of a WTable. init fills the table and keeps its columns spread over its
 * width until clearListeners.
 */
public class WTableModel {

	private final WTable wtable;
	private String[] horizontalHeaders = new String[0];
	private String[] verticalHeaders = new String[0];
	private Object[][] content = new Object[0][0];
	/**
	 * Kept as one instance so clearListeners removes the same listener that init added.
	 */
	private final Listener resize = e -> spread();

	public WTableModel(WTable table) {
		this.wtable = table;
	}

	public void setHorizontalHeaders(String[] headers) {
		this.horizontalHeaders = headers;
	}

	public void setVerticalHeaders(String[] headers) {
		this.verticalHeaders = headers;
	}

	/**
	 * @param cells one row per vertical header, one cell per horizontal header
	 */
	public void addContent(Object[][] cells) {
		this.content = cells;
	}

	public void init() {
		Table table = wtable.table;
		table.removeAll();
		for (TableColumn column : table.getColumns())
			column.dispose();
		// An untitled first column holds the row headers, so horizontal header c lands in column c
		// + 1.
		new TableColumn(table, SWT.LEFT);
		for (String header : horizontalHeaders)
			new TableColumn(table, SWT.CENTER).setText(header);
		for (int r = 0; r < verticalHeaders.length; r++) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, verticalHeaders[r]);
			for (int c = 0; c < horizontalHeaders.length; c++)
				item.setText(c + 1, content[r][c] == null ? "" : content[r][c].toString());
		}
		table.addListener(SWT.Resize, resize);
		spread();
	}

	private void spread() {
		Table table = wtable.table;
		// Shares the client width evenly with a 60-pixel floor, guarding zero columns: 400 pixels
		// over 4 columns gives 100 each; 150 gives 37, raised to 60.
		int width = table.getClientArea().width / Math.max(1, table.getColumnCount());
		for (TableColumn column : table.getColumns())
			column.setWidth(Math.max(width, 60));
	}

	public void clearListeners() {
		if (!wtable.table.isDisposed())
			wtable.table.removeListener(SWT.Resize, resize);
	}
}
