package dradelia.application.perspective.framework.ui.viewer;

import dradelia.application.perspective.framework.ui.handlers.ReorderProblemElementHandler;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop adapter that moves the first selected element relative to the element under the cursor,
 * then posts the target on the event broker.
 */
public class ProblemElementDropProviderV2 extends ViewerDropAdapter  {
    @Optional
    @Inject
    IEventBroker broker;   

    @Inject
    IEclipseContext context;

    private final Viewer viewer;

    public ProblemElementDropProviderV2(Viewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    public boolean validateDrop(Object target, int operation, TransferData transferType) {
        // Every target is accepted here; the early returns in drop decide whether anything
        // changes.
        return true;
    }

    @Override
    public boolean performDrop(Object data) {
        // The drop is handled in drop(DropTargetEvent)
        return false;
    }

    @Override
    public void drop(DropTargetEvent event) {
        // get position on drop
        int location = this.determineLocation(event);
        // get (first) drop target
        ProblemElement target = (ProblemElement) this.determineTarget(event);

        // get selected item
        IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        // Only the first selected element is moved, even when several are selected.
        ProblemElement source = (ProblemElement) selection.getFirstElement();

        //We don't move an element on itself
        if (target != null && target.equals(source)) {
            return;
        }
        // If source's parent is target, target already has source as a child, nothing to do
        if (source != null && source.getParent() != null &&source.getParent().equals(target)) {
           return; 
        }
        // If target's parent is source, source already has target as a child, nothing to do
        if (target != null && target.getParent() != null && target.getParent().equals(source)) {
             return; 
        }

        String translatedLocation = "";
        // The cases before LOCATION_NONE call methods on target, so they rely on the drop landing
        // on an item.
        switch (location) {
        case LOCATION_BEFORE:
            translatedLocation = "Dropped before the target ";
            // if target is the header or a top-level element, source becomes top level
            if (target.getParent() == null) {
                if (source.getParent() != null) {
                    source.getParent().removeChildren(source);
                }
                break;
            }
            target.getParent().addChildrenBefore(target, source);
            break;
        case LOCATION_AFTER:
            translatedLocation = "Dropped after the target ";
            // if target is the header or a top-level element, source becomes top level
            if (target.getParent() == null) {
                if (source.getParent() != null) {
                    source.getParent().removeChildren(source);
                }
                break;
            }
            target.getParent().addChildrenAfter(target, source);
            break;
        case LOCATION_ON:
            translatedLocation = "Dropped on the target ";
            // if target is the root node and source has a parent, remove source from parent instead of append
            if (target instanceof FakeProblemElement) {
                if (source.getParent() != null) {
                    source.getParent().removeChildren(source);
                }
                break;
            }
            target.addChildren(source);
            break;
        case LOCATION_NONE:
            translatedLocation = "Dropped into nothing ";
            break;
        default:
            break;
        }
        // Before or after an element, source also takes its place next to it in the list's order
        if ((location == LOCATION_BEFORE || location == LOCATION_AFTER) && !(target instanceof FakeProblemElement)) {
            ReorderProblemElementHandler reorder = new ReorderProblemElementHandler(source, target,
                location == LOCATION_BEFORE);
            ContextInjectionFactory.inject(reorder, context);
            reorder.execute();
        }
        System.out.println(translatedLocation);
        System.out.println("The drop was done on the element: " + target);
        // Subscribers receive the target, which can be null when the drop is not over an item.
        broker.post("TOPIC_FRAMEWORK/PROBLEMELEMENT/MODIFIED", target);
    }
}
