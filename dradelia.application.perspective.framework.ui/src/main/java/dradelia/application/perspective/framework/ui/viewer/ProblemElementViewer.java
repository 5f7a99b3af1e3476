/*
 * Builds and drives a single-column tree of the main problem elements of one type, connected to
 * the e4 selection service and to registered click and check listeners. Callers set the options
 * first (check boxes, header element, open on click), then call createControls, which builds the
 * tree, its name column and the first input. loadListeners and addDND attach behaviour afterwards,
 * since both use the viewer. updateViewer reloads elements from the problem service, sorts them by
 * the digits in their names and, when a header element is set, nests them under it. A locale
 * change redraws the column header.
 */
package dradelia.application.perspective.framework.ui.viewer;

import dradelia.application.perspective.framework.ui.interfaces.IProblemElementViewerOnDoubleClick;
import dradelia.application.perspective.framework.ui.interfaces.IProblemElementViewerOnSingleClick;
import dradelia.application.perspective.framework.ui.providers.ProblemElementNameLabelProvider;
import dradelia.application.perspective.framework.ui.providers.ProblemElementTreeContentProvider;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.entity.problemelement.messages.Messages;
import dradelia.model.problemelement.service.IProblemElementService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;

public class ProblemElementViewer {

    @Inject
    IProblemElementService problemService;
    @Inject
    ESelectionService selectionService;
    @Inject
    EPartService partService;
    @Inject
    IEclipseContext context;
    @Inject
    @Translation
    private Messages problemMessages;

    /**
     * Null until createControls; updateViewer skips its work while null, and the other methods
     * that use it expect it to be set.
     */
    private TreeViewer viewer;

    /**
     * Assigned in createControls after the column is drawn, and read again when the locale changes
     * to redraw the header.
     */
    private String peType;

    TreeViewerColumn nameColumn;

    Composite parent;

    /**
     * When set, this becomes the single root of the tree and its children are replaced on each
     * update.
     */
    private FakeProblemElement headerProblemElement;

    /**
     * When true, a plain click on an element also toggles whether it is expanded.
     */
    private boolean openOnClick = false;

    /**
     * Read only in createTreeViewer, so it decides the viewer class once.
     */
    private boolean checkable = false;

    private ICheckStateProvider checkStateProvider;
    /**
     * Replaced as a whole, not appended to, by addCheckStateProvider.
     */
    private ArrayList<ICheckStateListener> checkStatelisteners = new ArrayList<ICheckStateListener>();
    private ArrayList<IProblemElementViewerOnSingleClick> singleClickListeners =
            new ArrayList<IProblemElementViewerOnSingleClick>();
    private ArrayList<IProblemElementViewerOnDoubleClick> doubleClickListeners =
            new ArrayList<IProblemElementViewerOnDoubleClick>();

    /**
     * Options must be set before this call, since createTreeViewer reads checkable once. The
     * column needs the viewer, and updateViewer needs both plus peType.
     */
    public void createControls(String type, Composite parent) {
        this.parent = parent;
        createTreeViewer(parent);
        createMainColumn(type);
        this.peType = type;
        updateViewer(this.peType);
    }

    public void openOnClick(boolean status) {
        this.openOnClick = status;
    }

    public void useGlobalParent(FakeProblemElement parentPe) {
        this.headerProblemElement = parentPe;
    }

    public void addListener(IProblemElementViewerOnSingleClick listener) {
        this.singleClickListeners.add(listener);
    }

    public void addListener(IProblemElementViewerOnDoubleClick listener) {
        this.doubleClickListeners.add(listener);
    }

    public void addCheckStateProvider(ICheckStateProvider provider, ArrayList<ICheckStateListener> listeners) {
        this.checkable = true;
        this.checkStateProvider = provider;
        // The list is kept as given and only read when the tree is created, so listeners added to
        // it after createControls are not registered.
        this.checkStatelisteners = listeners;
    }

    public void loadListeners() {
        // Publishes the first selected element, or null when the selection is empty, to the e4
        // selection service.
        viewer.addSelectionChangedListener(e -> {
            IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
            selectionService.setSelection(selection.getFirstElement());
        });

        // Every double-click listener receives the first selected element, in the order the
        // listeners were added.
        viewer.addDoubleClickListener(event -> {
            IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
            ProblemElement item = (ProblemElement) selection.getFirstElement();
            for (IProblemElementViewerOnDoubleClick listener : this.doubleClickListeners) {
                listener.problemElementViewerOnDoubleClick(item);
            }
        });

        viewer.getTree().addListener(SWT.Selection, event -> {
            IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
            ProblemElement item = (ProblemElement) selection.getFirstElement();
            // Only plain selections, not check box toggles
            if (event.detail == SWT.NONE) {
                if (this.openOnClick && item != null) {
                    // Flips the current expansion state, so one click opens a closed element and
                    // the next closes it.
                    viewer.setExpandedState(item, !viewer.getExpandedState(item));
                }
                for (IProblemElementViewerOnSingleClick listener : this.singleClickListeners) {
                    listener.problemElementViewerOnSingleClick(item);
                }
                return;
            }
        });
    }

    public void addDND() {
        // Copy and move are both allowed, with text as the only transfer type.
        int operations = DND.DROP_COPY | DND.DROP_MOVE;
        Transfer[] transferTypes = new Transfer[] { TextTransfer.getInstance() };
        ProblemElementDropProviderV2 drop = new ProblemElementDropProviderV2(viewer);
        ProblemElementDragProviderV2 drag = new ProblemElementDragProviderV2(viewer);
        // Injection fills the broker and context fields of the drop provider, which its drop
        // handling reads, so it must happen before the providers are attached.
        ContextInjectionFactory.inject(drop, context);
        ContextInjectionFactory.inject(drag, context);
        viewer.addDragSupport(operations, transferTypes, drag);
        viewer.addDropSupport(operations, transferTypes, drop);
    }

    private void createMainColumn(String type) {
        nameColumn = new TreeViewerColumn(viewer, SWT.NONE);
        drawMainColumn(type);

        // Update the size of the colum to the maximun available space
        parent.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
              // The column takes the full width of the parent, so a single column always fills the
              // tree.
              Composite composite = (Composite)e.widget;
              int width = composite.getBounds().width;
              nameColumn.getColumn().setWidth(width);
            }
          });
    }

    private void drawMainColumn(String type) {
        // The width is reset to 300 on every redraw, including locale changes, until the parent is
        // resized again.
        nameColumn.getColumn().setWidth(300);
        String label = "";
        // Only the three known types get a translated header; any other type leaves the header
        // empty.
        if (type.equals(Alternative.Type)) {
            label = problemMessages.ALTERNATIVE_GROUP_NAME;
        } else if (type.equals(Criterion.Type)) {
            label = problemMessages.CRITERION_GROUP_NAME;
        } else if (type.equals(Expert.Type)) {
            label = problemMessages.EXPERT_GROUP_NAME;
        }
        nameColumn.getColumn().setText(label);

        // A new label provider is set on every redraw, so a locale change also replaces the
        // previous one.
        nameColumn.setLabelProvider(new DelegatingStyledCellLabelProvider(getLabelProvider(type)));
        // Mark the first column as the sort column
        viewer.getTree().setSortColumn(viewer.getTree().getColumn(0));
    }

    /**
     * Subclasses can override this to supply their own label provider; the type argument is not
     * used here.
     */
    protected DelegatingStyledCellLabelProvider.IStyledLabelProvider getLabelProvider(String type) {
        return new ProblemElementNameLabelProvider();
    }

    private void createTreeViewer(Composite parent) {
        // The check-box viewer is chosen only when addCheckStateProvider ran before
        // createControls.
        if (this.checkable) {
            this.viewer = new CheckboxTreeViewer(parent);
            if (this.checkStateProvider != null) {
                ((CheckboxTreeViewer) viewer).setCheckStateProvider(this.checkStateProvider);
            }
            for (ICheckStateListener listener : this.checkStatelisteners) {
                ((CheckboxTreeViewer) viewer).addCheckStateListener(listener);
            }
        } else {
            this.viewer = new TreeViewer(parent);
        }

        // Auto expansion applies on each setInput, so every update shows the whole tree opened.
        viewer.setContentProvider(new ProblemElementTreeContentProvider());
        viewer.getTree().setHeaderVisible(true);
        // Expands every level of the tree on input.
        viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
    }

    public void updateViewer(String type) {
        if (this.viewer != null) {
            // Elements are put in user order first, which the stable sort below keeps for names
            // with equal digit values.
            ProblemElement[] items = ProblemElementHelper.getAsUserOrdered(problemService.getMainElements(type));
            // Sorts by the digits in each name read as one number: "A1B2" is 12, and "Alt 2"
            // before "Alt 10" since 2 < 10. Arrays.sort is stable for objects, so ties keep
            // the user order from getAsUserOrdered.
            Arrays.sort(items, new Comparator<ProblemElement>() {
                @Override
                public int compare(ProblemElement o1, ProblemElement o2) {
                    return this.transformToSInteger(o1.getName()).compareTo(this.transformToSInteger(o2.getName()));
                }

                BigInteger transformToSInteger(String str) {
                    // Strips every non-digit, so "Alt 10b3" becomes "103"; BigInteger keeps long
                    // digit runs such as a 25-digit name from overflowing.
                    String number = str.replaceAll("\\D", "");
                    // Names without digits count as 0
                    return number.isEmpty() ? BigInteger.ZERO : new BigInteger(number);
                }
            });

            // Show the items as children of the header element
            if (this.headerProblemElement != null) {
                // Clears the header's previous children so repeated updates do not add the same
                // items twice.
                for(ProblemElement child : this.headerProblemElement.getChildren()) {
                    this.headerProblemElement.removeChildren(child);
                }
                for (ProblemElement item : items) {
                    this.headerProblemElement.addChildren(item);
                }
                // The input becomes the header alone, so the tree shows one root holding the
                // sorted items.
                items = new ProblemElement[1];
                items[0] = this.headerProblemElement;
            }
            viewer.setInput(items);
        }
    }

    public FakeProblemElement getHeaderProblemElement() {
        return this.headerProblemElement;
    }

    /**
     * Returns the underlying viewer, which is null before createControls.
     */
    public TreeViewer getTree() {
        return viewer;
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    @Inject
    @Optional
    private void getNotified(@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale locale) {
        // Redraws the header text in the new language, which also resets the column width and
        // label provider.
        drawMainColumn(peType);
    }
}
