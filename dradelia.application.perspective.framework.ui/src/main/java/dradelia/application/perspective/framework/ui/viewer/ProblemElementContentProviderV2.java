package dradelia.application.perspective.framework.ui.viewer;

import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree content provider that hangs every input item under one fake root of the given type, so the
 * tree shows a single header node above the items.
 */
public class ProblemElementContentProviderV2 implements ITreeContentProvider {
    ProblemElement fake;
    ProblemElement[] items;

    public ProblemElementContentProviderV2(String type, ProblemElement[] items) {
        // set the fake root node
        this.items = items;
        this.fake = new FakeProblemElement(type).as(type);
    }

    @Override
    public Object[] getElements(Object inputElement) {
        // The viewer input replaces the items passed to the constructor; the viewer only ever gets
        // the fake root as its top element.
        items = (ProblemElement[]) inputElement;
        return new Object[] { this.fake };
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        // When getting a request to return the children of the fake item, we just
        // return all the items
        // for any other request, we return the children of the item requested.
        if (parentElement.equals(this.fake)) {
            return this.items;
        }
        ProblemElement item = (ProblemElement) parentElement;
        return item.getChildren();
    }

    @Override
    public Object getParent(Object element) {
        ProblemElement item = (ProblemElement) element;
        // Elements without parent are each sons of the fake node
        if (item.getParent() == null) {
            // Top-level items report the fake root as parent, which keeps it consistent with
            // getChildren of the fake root.
            return fake;
        }
        return item.getParent();
    }

    @Override
    public boolean hasChildren(Object element) {
        // if we are requested for the fake root, this one will always have children
        if (element.equals(this.fake)) {
            return true;
        }
        ProblemElement item = (ProblemElement) element;
        return item.hasChildren();
    }

}
