/*
 * Keeps left-right pairs in insertion order; put never replaces, so the same left value may appear
 * in several pairs.
 */
package dradelia.helper.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pairs in insertion order.
 */
public class PairList<L, R> implements Iterable<Pair<L, R>> {

	private final List<Pair<L, R>> pairs = new ArrayList<>();

	public void put(L left, R right) {
		pairs.add(new Pair<>(left, right));
	}

	@Override
	public Iterator<Pair<L, R>> iterator() {
		return pairs.iterator();
	}
}
