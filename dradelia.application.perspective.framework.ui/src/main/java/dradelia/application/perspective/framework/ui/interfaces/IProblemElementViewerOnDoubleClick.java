package dradelia.application.perspective.framework.ui.interfaces;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Listener contract for double-clicks on problem elements in the viewer.
 */
public interface IProblemElementViewerOnDoubleClick {

	/**
	 * Called when a problem element is double-clicked in the viewer.
	 */
	public void problemElementViewerOnDoubleClick(ProblemElement pe);
}
