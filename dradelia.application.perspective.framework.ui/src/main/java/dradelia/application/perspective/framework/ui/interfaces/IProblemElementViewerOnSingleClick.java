package dradelia.application.perspective.framework.ui.interfaces;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Listener contract for single clicks on problem elements in the viewer.
 */
public interface IProblemElementViewerOnSingleClick {

	/**
	 * Called when a problem element is clicked in the viewer.
	 */
	public void problemElementViewerOnSingleClick(ProblemElement pe);
}
