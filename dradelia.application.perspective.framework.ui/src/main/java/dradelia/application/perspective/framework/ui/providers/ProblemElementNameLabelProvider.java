/*
 * Supplies styled names and icons for problem elements. Experts with a non-empty mail get the mail
 * after the name in a secondary colour. Icons are picked from the element's type, whether it has
 * children, and whether it is a cost criterion. They are then created through a
 * LocalResourceManager, which releases them on dispose.
 */
package dradelia.application.perspective.framework.ui.providers;

import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.model.ui.service.UiService;
import dradelia.model.ui.service.style.ForegroundStyler;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ProblemElementNameLabelProvider extends LabelProvider
		implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	// Each icon is made once and kept until the provider is disposed
	private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

	public ProblemElementNameLabelProvider() {

	}

	@Override
	public StyledString getStyledText(Object element) {
		// Objects that are not problem elements get null text.
		if (element instanceof ProblemElement) {
			ProblemElement pe = (ProblemElement) element;
			StyledString styledString = new StyledString(pe.getName());
			if (pe.getType().equals(Expert.Type)) {
				Expert e = (Expert) pe;
				// A null or empty mail leaves the plain name, so an expert with no mail looks like
				// any other element.
				if (e.getMail() != null && !e.getMail().equals("")) {
					styledString = paint(pe.getName(), "[" + e.getMail() + "]");
				}
			}
			return styledString;
		}
		return null;
	}
	
	@Override
	public Image getImage(Object element) {
		if (element instanceof ProblemElement) {
			ProblemElement pe = (ProblemElement) element;

			// Only criteria can set the cost flag; every other type passes false to the icon
			// lookup.
			boolean isCost = false;
			if (pe.getType().equals(Criterion.Type)) {
				isCost = ((Criterion) pe).isCost();
			}
			// The manager creates each image from the descriptor returned by UiService.getIcon,
			// and dispose releases them all.
			return resources.create(UiService.getIcon(ProblemElementHelper.getImage(pe.getType(), pe.hasChildren(), isCost)));
		}
		return super.getImage(element);
	}

	@Override
	public void dispose() {
		resources.dispose();
	}

	/**
	 * Joins two texts with a space, each in its own foreground colour. For example, "E1" and "[m]"
	 * become "E1 [m]".
	 */
	private StyledString paint(String leftText, String rightText) {
		Color foregroundColorLeft = UiService.COLOR_FG_NORMAL;
		Color foregroundColorRight = UiService.COLOR_FG_SECONDARY;

		StyledString leftT = new StyledString(leftText, new ForegroundStyler(foregroundColorLeft));
		StyledString rightT = new StyledString(rightText, new ForegroundStyler(foregroundColorRight));
		return leftT.append(" ").append(rightT);
	}
}
