/*
 * Labels criteria by icon only: cost criteria get one image and profit criteria get the other.
 * Images are created through a LocalResourceManager and released on dispose.
 */
package dradelia.application.perspective.framework.ui.providers;

import dradelia.entity.problemelement.entities.Criterion;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

public class CostLabelCriterionProvider extends LabelProvider
		implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	private final ImageDescriptor profitImage;
	private final ImageDescriptor costImage;
	// Each icon is made once and kept until the provider is disposed
	private final LocalResourceManager resources = new LocalResourceManager(JFaceResources.getResources());

	/**
	 * Note the parameter order: the cost image comes first, the profit image second.
	 */
	public CostLabelCriterionProvider(ImageDescriptor costImage, ImageDescriptor profitImage) {
		this.costImage = costImage;
		this.profitImage = profitImage;
	}

	@Override
	public Image getImage(Object element) {
		// Elements that are not criteria fall back to LabelProvider's default image.
		if (element instanceof Criterion) {
			if (((Criterion) element).isCost()) {
				return resources.create(this.costImage);
			} else {
				return resources.create(profitImage);
			}
		}
		return super.getImage(element);
	}

	@Override
	public void dispose() {
		// Releases every image that getImage created through the manager.
		resources.dispose();
	}

	@Override
	public StyledString getStyledText(Object element) {
		// Returns empty text, so cells using this provider show only the icon.
		return new StyledString("");
	}

}
