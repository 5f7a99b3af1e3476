package dradelia.helper.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Cells addressed by row and column.
 */
public class HashMatrix<R, C, V> {

	private final Map<R, Map<C, V>> rows = new HashMap<>();

	public void put(R row, C column, V value) {
		rows.computeIfAbsent(row, r -> new HashMap<>()).put(column, value);
	}

	/**
	 * @return the cell's value, null for a missing cell
	 */
	public V get(R row, C column) {
		Map<C, V> cells = rows.get(row);
		return cells == null ? null : cells.get(column);
	}
}
