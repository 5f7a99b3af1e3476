package dradelia.helper.ui.components;

import dradelia.helper.ui.components.listeners.WEvent;
import dradelia.helper.ui.components.listeners.WItemBeforeOperation;
import dradelia.helper.ui.components.listeners.WItemChanged;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * An editable list of strings: a text with an add button above the list, and a remove button.
 * Every user operation is first offered to the before-operation listener; after a change the
 * change listener is told.
 */
public class WCollector {

	private final org.eclipse.swt.widgets.List list;
	private WItemBeforeOperation beforeListener;
	private WItemChanged changeListener;

	public WCollector(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		base.setLayout(new GridLayout(2, false));
		base.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Text input = new Text(base, SWT.BORDER);
		input.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button add = new Button(base, SWT.PUSH);
		add.setText("+");
		list = new org.eclipse.swt.widgets.List(base, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Button remove = new Button(base, SWT.PUSH);
		remove.setText("-");
		remove.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		add.addListener(SWT.Selection, e -> {
			String value = input.getText().trim();
			if (allowed(WEvent.ADD, value)) {
				list.add(value);
				input.setText("");
				changed();
			}
		});
		input.addListener(SWT.DefaultSelection, e -> add.notifyListeners(SWT.Selection, e));
		remove.addListener(SWT.Selection, e -> {
			if (list.getSelectionIndex() < 0)
				return;
			// The listener may reload the items, so the item is removed by value
			String value = list.getItem(list.getSelectionIndex());
			if (allowed(WEvent.REMOVE, value) && list.indexOf(value) >= 0) {
				list.remove(value);
				changed();
			}
		});
	}

	private boolean allowed(WEvent operation, String value) {
		return beforeListener == null || beforeListener.shouldBeExecuted(operation, value, null);
	}

	private void changed() {
		if (changeListener != null)
			changeListener.onWidgetChange();
	}

	public void setBeforeOperationListener(WItemBeforeOperation l) {
		this.beforeListener = l;
	}

	public void setChangeListener(WItemChanged l) {
		this.changeListener = l;
	}

	public String[] getData() {
		return list.getItems();
	}

	/**
	 * Removes every item without telling the listeners.
	 */
	public void clear() {
		list.removeAll();
	}

	/**
	 * Replaces the items without telling the listeners.
	 */
	public void setValues(List<String> values) {
		list.setItems(values.toArray(new String[0]));
	}
}
