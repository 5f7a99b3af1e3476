/*
 * Shows problem elements under one fake root in a tree, with behaviour switched by named flags in
 * a Config that starts with all four enabled. drawViewer creates the viewer with the V2 content
 * and label providers, sets the first input, then wires selection, double-click, sorting by order
 * and optional drag and drop. The fluent setters only take effect when called before drawViewer
 * for drag and drop, which is read once there; the click flags are read on each event.
 */
package dradelia.application.perspective.framework.ui.viewer;

import dradelia.application.perspective.framework.ui.handlers.ModifyProblemElementHandler;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.data.Config;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

public class ProblemElementViewerV2 {
    @Inject
    ESelectionService selectionService;
    @Inject
    IEclipseContext context;
    @Inject
    IEventBroker broker;

    private TreeViewer viewer;
    /**
     * All four flags start enabled; the fluent setters below switch them individually.
     */
    private Config config = new Config().defaultEnabled(new String[] { "openedOnClick", "modifiedOnDoubleClick", "isDragAndDropEnabled", "sendBrokerOnClick" });
    
    public void buildProblemElementViewerV2(Composite parent, ProblemElement[] rootElements, String type) {
        drawViewer(parent, rootElements, type);        
    };

    public ProblemElementViewerV2 drawViewer(Composite parent, ProblemElement[] rootElements, String type) {
        viewer = new TreeViewer(parent);
        // The content provider puts a single fake root of the given type above rootElements.
        viewer.setContentProvider(new ProblemElementContentProviderV2(type, rootElements));
        viewer.setLabelProvider(new DelegatingStyledCellLabelProvider(new ProblemElementLabelProviderV2()));
        // Opens the tree four levels deep on each new input.
        viewer.setAutoExpandLevel(4);
        refresh(rootElements);
        viewer.addSelectionChangedListener((event) -> {
            IStructuredSelection selection = event.getStructuredSelection();
            selectionService.setSelection(selection.getFirstElement());
            // Posts the first selected element, which is null when the selection becomes empty.
            if (config.is("sendBrokerOnClick")) {
                broker.post("TOPIC_SELECTION/FRAMEWORK/PROBLEMELEMENT", selection.getFirstElement());
            }
        });

        viewer.addDoubleClickListener((event) -> {
            TreeSelection selection = (TreeSelection) event.getSelection();
            // Store on the selection service which object has been selected
            selectionService.setSelection(selection.getFirstElement());
            // The fake root is stored as the selection but never opened for modification.
            if (selection.getFirstElement() instanceof FakeProblemElement) {
                return;
            }
            if (config.is("modifiedOnDoubleClick")) {
                // A new handler is created and injected from the context on each double-click.
                ModifyProblemElementHandler h = ContextInjectionFactory.make(
                    ModifyProblemElementHandler.class,
                    context);
                h.handle((ProblemElement) selection.getFirstElement());
            }
        });


        viewer.setComparator(new ViewerComparator() {
            @Override
            public int compare(Viewer viewer, Object e1, Object e2) {
                ProblemElement a = (ProblemElement) e1;
                ProblemElement b = (ProblemElement) e2;
                // Siblings are shown in ascending order value, so orders 3, 1, 2 appear as 1, 2,
                // 3.
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });


        if (config.is("isDragAndDropEnabled")) {
            int operations = DND.DROP_COPY | DND.DROP_MOVE;
            // LocalSelectionTransfer carries the selection within the same application.
            Transfer[] transferTypes = new Transfer[] { LocalSelectionTransfer.getTransfer() };
            ProblemElementDragProviderV2 drag = new ProblemElementDragProviderV2(viewer);
            ProblemElementDropProviderV2 drop = new ProblemElementDropProviderV2(viewer);
            ContextInjectionFactory.inject(drag, context);
            ContextInjectionFactory.inject(drop, context);
            viewer.addDragSupport(operations, transferTypes, drag);
            viewer.addDropSupport(operations, transferTypes, drop);
        }   

        return this;
    }

    public ProblemElementViewerV2 isOpenedOnClick(boolean val) {
        config.set("openedOnClick", val);
        return this;
    };
    public ProblemElementViewerV2 isModifiedOnDoubleClick(boolean val) {
        config.set("modifiedOnDoubleClick", val); 
        return this;
    };

    public ProblemElementViewerV2 isDragAndDropEnabled(boolean val) {
        config.set("isDragAndDropEnabled", val);
        return this;
    };

    public ProblemElementViewerV2 sendBrokerOnClick(boolean val) {
        config.set("sendBrokerOnClick", val);
        return this;
    };


    public void refresh(ProblemElement[] items) {
        // The content provider's getElements stores this array as its items, so the fake root's
        // children come from the latest input.
        viewer.setInput(items);
        viewer.refresh();
    }
}
