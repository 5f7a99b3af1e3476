/*
 * Supplies the text and icon of each problem element shown in a styled tree cell. Fake root nodes
 * show only their name; experts with a non-empty mail show it in brackets next to their name in
 * the secondary foreground colour. Icons are named by ProblemElementHelper, resolved through
 * UiService and allocated in a local resource manager that lives as long as the provider and is
 * released in dispose.
 */
package dradelia.application.perspective.framework.ui.viewer;

import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.FakeProblemElement;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.model.ui.service.UiService;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

public class ProblemElementLabelProviderV2 extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

    // Each icon is made once and kept until the provider is disposed
    private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

    @Override
    public StyledString getStyledText(Object element) {
        ProblemElement item = (ProblemElement) element;
        // Every element is cast to ProblemElement, so the plain name is the default text and input
        // of any other type fails here.
        StyledString styledString = new StyledString(item.getName());
        if (item instanceof FakeProblemElement) {
            return styledString;
        }
        // Experts with a mail show it next to their name
        if (item.getType().equals(Expert.Type)) {
            Expert e = (Expert) item;
            if (e.getMail() != null && !e.getMail().equals("")) {
                // The painted string replaces the plain one; with a null or empty mail the expert
                // keeps the plain name.
                styledString = UiService.paintTextWithBrackets(item.getName(), e.getMail(),
                        UiService.COLOR_FG_SECONDARY);
            }
        }

        return styledString;
    }

    @Override
    public Image getImage(Object element) {
        ProblemElement item = (ProblemElement) element;
        // If the element is the fake node, create a new one
        if (item instanceof FakeProblemElement) {
            // The lookup then sees a freshly built fake with an empty type instead of the type the
            // shown root was created with.
            item = new FakeProblemElement("");
        }
        // Get icon associated to element
        String image = ProblemElementHelper.getImage(item);
        if (image != null) {
            // Each call adds a reference in the manager rather than a separate image; all
            // references are dropped together when the manager is disposed.
            return resources.create(UiService.getIcon(image));
        }
        return null;
    }

    @Override
    public void dispose() {
        // The manager is disposed first so every image it allocated is freed when the viewer lets
        // go of this provider.
        resources.dispose();
        super.dispose();
    }

}
