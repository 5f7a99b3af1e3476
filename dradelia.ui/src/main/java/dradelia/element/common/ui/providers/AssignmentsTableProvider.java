package dradelia.element.common.ui.providers;

import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.ProblemElementKey;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The assignments table of one element: its combinations with the leaves of the two other types,
 * each cell showing a field of the valuation of that key.
 */
public class AssignmentsTableProvider {

	// The type after the element's one gives the columns, the one after that the rows
	private static final List<String> TYPES = List.of(Alternative.Type, Expert.Type, Criterion.Type);

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;

	private String field;
	private ProblemElement element;
	private ProblemElement[] horizontal = new ProblemElement[0];
	private ProblemElement[] vertical = new ProblemElement[0];

	/**
	 * @param field "Domain" shows the assigned domain's name; any other field the value
	 */
	public void show(String field) {
		this.field = field;
	}

	public void prepareTableContent(ProblemElement pe) {
		element = pe;
		int i = TYPES.indexOf(pe.getType());
		horizontal = problemService.getSubElements(TYPES.get((i + 1) % 3));
		vertical = problemService.getSubElements(TYPES.get((i + 2) % 3));
	}

	/**
	 * Swaps the columns and the rows.
	 */
	public void transpose() {
		ProblemElement[] rows = vertical;
		vertical = horizontal;
		horizontal = rows;
	}

	public String[] getTableHeaderH() {
		return names(horizontal);
	}

	public String[] getTableHeaderV() {
		return names(vertical);
	}

	private static String[] names(ProblemElement[] elements) {
		return Arrays.stream(elements).map(ProblemElement::getName).toArray(String[]::new);
	}

	public Object[][] getTableValuations() {
		Object[][] cells = new Object[vertical.length][horizontal.length];
		for (int r = 0; r < vertical.length; r++)
			for (int c = 0; c < horizontal.length; c++) {
				Valuation v = valuationService.getValuationFor(new ProblemElementKey(element, horizontal[c], vertical[r]));
				if (v != null)
					cells[r][c] = Domain.Fields.Domain.toString().equals(field) ? v.getDomain().getName()
							: v.getValueAsString();
			}
		return cells;
	}
}
