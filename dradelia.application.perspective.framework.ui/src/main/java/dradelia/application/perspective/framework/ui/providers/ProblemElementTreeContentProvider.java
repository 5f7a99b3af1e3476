/*
 * Adapts problem elements to a JFace tree. The input must be an Object array, and each node's
 * children and parent come from the element itself.
 */
package dradelia.application.perspective.framework.ui.providers;

import dradelia.entity.problemelement.entities.ProblemElement;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class ProblemElementTreeContentProvider implements ITreeContentProvider {

	@Override
	public boolean hasChildren(Object element) {
		// Every node must be a ProblemElement; any other object throws ClassCastException.
		ProblemElement item = (ProblemElement) element;
		return item.hasChildren();
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// The input is cast directly, so passing anything other than an Object array throws
		// ClassCastException.
		return (Object[]) inputElement;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		ProblemElement item = (ProblemElement) parentElement;
		return item.getChildren();
	}

	@Override
	public Object getParent(Object element) {
		ProblemElement item = (ProblemElement) element;
		return item.getParent();
	}

	@Override
	public void dispose() {
	}
}
