package dradelia.helper;

import dradelia.helper.data.HashMatrix;

public class MatrixHelper {

	/**
	 * Reads tab-separated lines. With headers, the first row names the columns and the first cell
	 * of every other row names its row; without, rows and columns are named by their index.
	 * A null text gives an empty matrix.
	 */
	public static HashMatrix<String, String, String> toHashMatrix(String text, boolean headers) {
		HashMatrix<String, String, String> matrix = new HashMatrix<>();
		if (text == null)
			return matrix;
		String[] lines = text.split("\r?\n");
		String[] columns = lines[0].split("\t", -1);
		for (int r = headers ? 1 : 0; r < lines.length; r++) {
			String[] cells = lines[r].split("\t", -1);
			for (int c = headers ? 1 : 0; c < cells.length && (!headers || c < columns.length); c++)
				matrix.put(headers ? cells[0].trim() : r + "", headers ? columns[c].trim() : c + "", cells[c].trim());
		}
		return matrix;
	}
}
