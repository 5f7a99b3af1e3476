/*
 * Gives tree labels: categories are shown as plain text, and a method's name is followed by a ✔
 * marker in the success colour or an X in the error colour, depending on canBeExecuted. getText
 * supplies the plain name and getImage gives no icon.
 */
package dradelia.application.perspective.method.ui.provider;

import dradelia.entity.method.Method;
import dradelia.model.ui.service.UiService;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

public class CategorizedMethodLabelProvider extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	@Override
	public StyledString getStyledText(Object element) {
		if (element instanceof String) {
			return new StyledString(element.toString());
		}

		Method m = (Method) element;

		// The marker and its colour are worked out on every call, so a viewer refresh shows the
		// current state.
		if (m.canBeExecuted()) {
			return UiService.paintText(m.getName(), "[✔]", UiService.COLOR_FG_SUCCESS, UiService.COLOR_FG_SUCCESS);
		}
		return UiService.paintText(m.getName(), "[X]", UiService.COLOR_FG_ERROR, UiService.COLOR_FG_ERROR);
	}

	@Override
	public String getText(Object element) {

		if (element instanceof String) {
			return element.toString();
		}

		Method m = (Method) element;

		return m.getName();
	}

	@Override
	public Image getImage(Object element) {

		return null;
	}
}
