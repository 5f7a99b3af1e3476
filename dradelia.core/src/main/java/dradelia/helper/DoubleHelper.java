/*
 * Static helpers for doubles: a parse check, conversions, appending to an array and testing for
 * ascending order.
 */
package dradelia.helper;

import java.util.Arrays;

public class DoubleHelper {

	/**
	 * Null counts as not a double, because parseDouble throws NullPointerException for it.
	 */
	public static boolean IsDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	public static double ParseDouble(String s) {
		return Double.parseDouble(s);
	}

	public static double[] Convert(String[] values) {
		return Arrays.stream(values).mapToDouble(Double::parseDouble).toArray();
	}

	/**
	 * @return a new array with v appended
	 */
	public static double[] Add(double[] values, double v) {
		double[] result = Arrays.copyOf(values, values.length + 1);
		result[values.length] = v;
		return result;
	}

	/**
	 * @return true if the values ascend
	 */
	public static boolean IsSorted(double[] values) {
		// Equal neighbours are allowed, so {1, 2, 2, 3} is sorted, and empty or one-element arrays
		// are sorted too.
		for (int i = 1; i < values.length; i++)
			if (values[i] < values[i - 1])
				return false;
		return true;
	}
}
