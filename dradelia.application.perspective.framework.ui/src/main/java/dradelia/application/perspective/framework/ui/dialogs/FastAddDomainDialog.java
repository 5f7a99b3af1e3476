/*
 * Shows a tree of domain mockups in one column, fully expanded, and lets the user pick one whose
 * fast id becomes the result. setDomains must be called before the dialog opens, because the array
 * is handed to the tree as input while the dialog area is built. The injected context must also be
 * set by then, since the label and content providers are created from it. Selecting a row stores
 * its fast id and enables OK only when that id is non-null; double-clicking such a row closes the
 * dialog as if OK were pressed.
 */
package dradelia.application.perspective.framework.ui.dialogs;

import dradelia.entity.domain.DomainInstanceMockup;
import dradelia.entity.domain.DomainMockup;
import dradelia.entity.domain.ui.provider.DomainDomainMockupContentProvider;
import dradelia.entity.domain.ui.provider.DomainMockupLabelProvider;
import dradelia.model.ui.service.UiService;

import java.util.Iterator;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FastAddDomainDialog extends Dialog {
	@Inject
	IEclipseContext context;

	private static final int DIALOG_SIZE_Y = 400;
	private static final int DIALOG_SIZE_X = 450;
	/**
	 * Tree input; stays null until setDomains is called.
	 */
	DomainMockup[] domains;
	/**
	 * Fast id of the last row selected or double-clicked; may be null, and Cancel does not clear
	 * it.
	 */
	String selectedDomainId = null;
	/**
	 * Kept so the selection listener can toggle OK; assigned in createButtonsForButtonBar.
	 */
	Button okButton;


	@Inject
	public FastAddDomainDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);
		UiService.setGridLayout(parent, 1);
		UiService.setGridDataAuto(parent);

		addTreeView(container);

		return container;
	}

	public void setDomains(DomainInstanceMockup[] domains) {
		this.domains = domains;
	}

	private void addTreeView(Composite container) {
		// Both providers are built through the injection context so their own injected members are
		// filled from it.
		DomainMockupLabelProvider delp = ContextInjectionFactory.make(DomainMockupLabelProvider.class, context);
		DomainDomainMockupContentProvider dccp = ContextInjectionFactory.make(DomainDomainMockupContentProvider.class, context);

		final TreeViewer tv = new TreeViewer(container);
		tv.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tv.setContentProvider(dccp);

		final TreeViewerColumn mainColumn = new TreeViewerColumn(tv, SWT.NONE);
		mainColumn.getColumn().setText("Domains");
		mainColumn.getColumn().setWidth(300);
		mainColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(delp));

		tv.getTree().setHeaderVisible(true);
		// Expands every level. It is set before setInput so that the first input is shown fully
		// expanded.
		tv.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		tv.setInput(domains);

		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				// Only the first selected element is used; an empty selection leaves the stored id
				// and the OK state unchanged.
				Iterator<?> selectedElements = ((IStructuredSelection) selection).iterator();
				if (!selectedElements.hasNext())
					return;
				// Every element the content provider yields must be a DomainInstanceMockup, or
				// this cast fails.
				DomainInstanceMockup domain = (DomainInstanceMockup) selectedElements.next();
				selectedDomainId = domain.getFastId();
				// A row whose getFastId returns null disables OK, so OK can only close the dialog
				// after a usable id is chosen.
				okButton.setEnabled(selectedDomainId != null);
			}
		});

		tv.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = event.getSelection();
				Iterator<?> selectedElements = ((IStructuredSelection) selection).iterator();
				if (!selectedElements.hasNext())
					return;
				DomainInstanceMockup domain = (DomainInstanceMockup) selectedElements.next();
				// Here a null id is still stored, but the button state is left alone and the
				// dialog stays open.
				selectedDomainId = domain.getFastId();
				if (selectedDomainId != null)
					pushOk();
			}
		});
	}


	/**
	 * Closes with OK through the base dialog; used by the double-click listener.
	 */
	private void pushOk() {
		super.okPressed();
	}

	public String getSelectedDomain() {
		return selectedDomainId;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Select");
	}

	@Override
	protected Point getInitialSize() {
		return new Point(DIALOG_SIZE_X, DIALOG_SIZE_Y);
	}

	@Override
	protected void okPressed() {
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		// OK starts disabled and only the selection listener enables it; the tooltip points the
		// user to double-clicking.
		this.okButton = this.getButton(IDialogConstants.OK_ID);
		this.okButton.setEnabled(false);
		this.okButton.setToolTipText("Doble click sobre el elemento");

	}

}
