package dradelia.entity.problemelement.ui.widget.listener;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Told when the user picks another element in one of the two combos of a pair selector.
 */
public interface IProblemElementPairChangedListener {

	void otherProblemElementChanged(ProblemElement pe);

	void mainProblemElementChanged(ProblemElement pe);
}
