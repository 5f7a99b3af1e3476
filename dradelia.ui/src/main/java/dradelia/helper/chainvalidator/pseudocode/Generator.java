package dradelia.helper.chainvalidator.pseudocode;

import dradelia.helper.chainvalidator.Statement;
import dradelia.helper.chainvalidator.operation.BaseOperation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;

/**
 * Writes statements as pseudocode, "if condition and condition or condition then result", and
 * remembers where each operation was written.
 */
public class Generator {

	private final List<Statement> statements = new ArrayList<>();
	private final List<BaseOperation> operations = new ArrayList<>();
	private final List<int[]> ranges = new ArrayList<>();

	public void addStatement(Statement s) {
		statements.add(s);
	}

	/**
	 * @param colored each condition in green when it holds, in red when it fails
	 */
	public void drawStyledPseudoCode(StyledText box, boolean colored) {
		StringBuilder text = new StringBuilder();
		List<StyleRange> styles = new ArrayList<>();
		operations.clear();
		ranges.clear();
		for (Statement s : statements) {
			for (int i = 0; i < s.getOperations().size(); i++) {
				String keyword = i == 0 ? "if " : s.isOrBefore(i) ? "   or " : "   and ";
				styles.add(new StyleRange(text.length(), keyword.length(), null, null, SWT.BOLD));
				text.append(keyword);
				BaseOperation op = s.getOperations().get(i);
				String condition = op.getCondition();
				StyleRange style = new StyleRange(text.length(), condition.length(), null, null);
				if (colored)
					style.foreground = box.getDisplay().getSystemColor(op.isValid() ? SWT.COLOR_DARK_GREEN : SWT.COLOR_RED);
				styles.add(style);
				operations.add(op);
				ranges.add(new int[] { text.length(), text.length() + condition.length() });
				text.append(condition).append("\n");
			}
			styles.add(new StyleRange(text.length(), 5, null, null, SWT.BOLD));
			text.append("then ").append(s.getResult()).append("\n\n");
		}
		box.setText(text.toString());
		box.setStyleRanges(styles.toArray(new StyleRange[0]));
	}

	/**
	 * @param selection a text selection; its start is the position looked up
	 * @return the operation written at that position, or null
	 */
	public BaseOperation getOperator(Point selection) {
		for (int i = 0; i < ranges.size(); i++)
			if (selection.x >= ranges.get(i)[0] && selection.x <= ranges.get(i)[1])
				return operations.get(i);
		return null;
	}
}
