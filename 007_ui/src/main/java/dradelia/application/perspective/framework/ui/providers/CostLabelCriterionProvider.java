package dradelia.application.perspective.framework.ui.providers;

import dradelia.entity.problemelement.entities.Criterion;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

/**
 * Icon-only label provider. Criteria get the cost or profit image, and the styled text is always
 * empty.
 */
public class CostLabelCriterionProvider extends LabelProvider
		implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	private final ImageDescriptor profitImage;
	private final ImageDescriptor costImage;

	/**
	 * Argument order is cost first, then profit. This is the reverse of the field declarations.
	 */
	public CostLabelCriterionProvider(ImageDescriptor costImage, ImageDescriptor profitImage) {
		this.costImage = costImage;
		this.profitImage = profitImage;
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof Criterion) {
			if (((Criterion) element).isCost()) {
				return this.costImage.createImage();
			} else {
				return profitImage.createImage();
			}
		}
		return super.getImage(element);
	}

	@Override
	public void dispose() {
	}

	@Override
	public StyledString getStyledText(Object element) {
		return new StyledString("");
	}

}
