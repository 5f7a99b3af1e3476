/*
 * Labels each mockup in a styled tree with its plain name and no added styling.
 */
package dradelia.entity.domain.ui.provider;

import dradelia.entity.domain.DomainMockup;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;

public class DomainMockupLabelProvider extends LabelProvider implements IStyledLabelProvider {

	@Override
	public StyledString getStyledText(Object element) {
		return new StyledString(((DomainMockup) element).getName());
	}
}
