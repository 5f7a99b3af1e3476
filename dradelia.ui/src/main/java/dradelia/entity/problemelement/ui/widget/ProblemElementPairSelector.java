package dradelia.entity.problemelement.ui.widget;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementPairChangedListener;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Two combos that pick a pair: a main element and an other element. Each other element is marked
 * when its pair with the selected main element has a status.
 */
public class ProblemElementPairSelector {

	private static final String MARK = "  \u2714";

	private final ProblemElement[] mains;
	private final ProblemElement[] others;
	private final Combo mainCombo;
	private final Combo otherCombo;
	private final Set<String> marked = new HashSet<>();
	private IProblemElementPairChangedListener listener;

	/**
	 * Adds four cells to the parent's grid: a label and a combo for each side.
	 */
	public ProblemElementPairSelector(Composite parent, ProblemElement[] mains, ProblemElement[] others) {
		this.mains = mains;
		this.others = others;
		mainCombo = combo(parent, mains);
		otherCombo = combo(parent, others);
		mainCombo.addListener(SWT.Selection, e -> {
			refresh();
			if (listener != null)
				listener.mainProblemElementChanged(getSelectedMain());
		});
		otherCombo.addListener(SWT.Selection, e -> {
			if (listener != null)
				listener.otherProblemElementChanged(getSelectedOther());
		});
		refresh();
	}

	private static Combo combo(Composite parent, ProblemElement[] elements) {
		new Label(parent, SWT.NONE).setText(elements[0].getType() + ":");
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		for (ProblemElement pe : elements)
			combo.add(pe.getName());
		combo.select(0);
		return combo;
	}

	public void setListener(IProblemElementPairChangedListener l) {
		this.listener = l;
	}

	public ProblemElement getSelectedMain() {
		return mains[mainCombo.getSelectionIndex()];
	}

	public ProblemElement getSelectedOther() {
		return others[otherCombo.getSelectionIndex()];
	}

	/**
	 * Marks whether the pair has a status; refresh redraws the marks at once.
	 */
	public void setStatus(ProblemElement main, ProblemElement other, boolean status, boolean refresh) {
		if (status)
			marked.add(key(main, other));
		else
			marked.remove(key(main, other));
		if (refresh)
			refresh();
	}

	/**
	 * Redraws the marks of the other elements for the selected main element.
	 */
	public void refresh() {
		// Replacing an item drops the selection, so it is put back
		int selected = otherCombo.getSelectionIndex();
		for (int i = 0; i < others.length; i++)
			otherCombo.setItem(i, others[i].getName() + (marked.contains(key(getSelectedMain(), others[i])) ? MARK : ""));
		otherCombo.select(selected);
		otherCombo.getParent().layout();
	}

	private static String key(ProblemElement main, ProblemElement other) {
		return main.getName() + "\n" + other.getName();
	}
}
