package dradelia.valuation.ui;

import dradelia.entity.domain.Domain;
import dradelia.entity.valuation.Valuation;
import dradelia.entity.valuation.exception.InvalidValueException;
import dradelia.valuation.ui.listener.EValuationPanelEvent;
import dradelia.valuation.ui.listener.IValuationPanelListener;
import dradelia.valuation.ui.listener.ValuationPanelEvent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The editor of one kind of valuation. Each value the user gives becomes a new valuation in the
 * domain, sent to the listeners: as new the first time, as a modification afterwards.
 */
public abstract class ValuationPanel {

	private final List<IValuationPanelListener> listeners = new ArrayList<>();
	private boolean evaluated;
	protected Domain domain;
	protected Label message;

	public void registerValuationPanelListener(IValuationPanelListener l) {
		listeners.add(l);
	}

	/**
	 * @param current the valuation shown first, null when there is none yet
	 */
	public void initialize(Composite parent, Domain domain, Valuation current) {
		this.domain = domain;
		this.evaluated = current != null;
		Composite base = new Composite(parent, SWT.NONE);
		base.setLayout(new GridLayout(1, false));
		createEditor(base, current);
		message = new Label(base, SWT.WRAP);
		message.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	}

	protected abstract void createEditor(Composite parent, Valuation current);

	/**
	 * @return a new valuation of the domain, not yet evaluated
	 */
	protected abstract Valuation newValuation();

	/**
	 * Parses the text as a new valuation and tells the listeners; a text that is no value shows
	 * why.
	 */
	protected void setValue(String text) {
		Valuation v = newValuation();
		try {
			v.setValueFromString(text);
		} catch (InvalidValueException e) {
			message.setText(e.getMessage());
			message.getParent().layout();
			return;
		}
		v.setEvaluated(true);
		message.setText("");
		ValuationPanelEvent event = new ValuationPanelEvent(
				evaluated ? EValuationPanelEvent.MODIFY_VALUATION : EValuationPanelEvent.NEW_VALUATION, v);
		evaluated = true;
		listeners.forEach(l -> l.notifyValuationPanelChange(event));
	}
}
