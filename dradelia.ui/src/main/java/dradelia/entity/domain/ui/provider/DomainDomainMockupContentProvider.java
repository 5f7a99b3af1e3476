/*
 * Builds a tree whose top level is the input array itself and whose branches are each mockup's
 * children; no node reports a parent.
 */
package dradelia.entity.domain.ui.provider;

import dradelia.entity.domain.DomainMockup;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The fast-add tree: the input's groups and their templates.
 */
public class DomainDomainMockupContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object input) {
		// The input must be an Object array; its entries become the root nodes.
		return (Object[]) input;
	}

	@Override
	public Object[] getChildren(Object element) {
		return ((DomainMockup) element).getChildren();
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return ((DomainMockup) element).getChildren().length > 0;
	}
}
