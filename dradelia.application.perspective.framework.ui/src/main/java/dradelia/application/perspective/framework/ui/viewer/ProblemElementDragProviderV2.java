/*
 * Drag source listener for a viewer; the constructor and all three drag callbacks have empty
 * bodies, so starting, filling or finishing a drag from the tree takes no action here.
 */
package dradelia.application.perspective.framework.ui.viewer;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public class ProblemElementDragProviderV2 implements DragSourceListener {

    public ProblemElementDragProviderV2(Viewer viewer) {
    }

    @Override
    public void dragStart(DragSourceEvent event) {
    }

    @Override
    public void dragSetData(DragSourceEvent event) {
    }
    @Override
    public void dragFinished(DragSourceEvent event) {
    }

}
