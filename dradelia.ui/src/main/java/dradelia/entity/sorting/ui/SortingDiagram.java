/*
 * Builds an SVG string that draws a horizontal axis, a red tick and value for each profile limit,
 * and a label C1, C2 and so on for each interval between ticks. Limits are scaled onto a 500-pixel
 * axis that always spans at least 0 to 1.
 */
package dradelia.entity.sorting.ui;

import dradelia.entity.problemelement.entities.SortingProfile;

import java.util.Arrays;

/**
 * An SVG drawing of the profile limits of one expert and criterion pair: the limits on an axis,
 * and the classes between them.
 */
public class SortingDiagram {

	private static final int WIDTH = 500, LEFT = 30, AXIS = 70;

	private SortingProfile[] profiles = new SortingProfile[0];

	public void setProfiles(SortingProfile[] profiles) {
		this.profiles = profiles;
	}

	/**
	 * @return the diagram as an svg element
	 */
	public String toSvg() {
		double[] limits = Arrays.stream(profiles).mapToDouble(SortingProfile::getLimit).toArray();
		// The range is widened by any limit outside [0, 1]: for limits 0.3 and 1.5, min is 0 and
		// max is 1.5, so 0.3 lands at 30 + 0.3 / 1.5 * 500 = 130.
		double min = Math.min(0, Arrays.stream(limits).min().orElse(0));
		double max = Math.max(1, Arrays.stream(limits).max().orElse(1));
		StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' width='" + (WIDTH + 2 * LEFT)
				+ "' height='110' font-family='sans-serif' font-size='12'>");
		svg.append(line(LEFT, AXIS, LEFT + WIDTH, AXIS, "black"));
		double previous = LEFT;
		// The loop runs once more than there are limits, so n limits give n + 1 classes; the last
		// class ends at the right end of the axis.
		for (int i = 0; i <= limits.length; i++) {
			double x = i < limits.length ? LEFT + (limits[i] - min) / (max - min) * WIDTH : LEFT + WIDTH;
			// Each class label is centred between the previous tick, or the axis start, and this
			// one.
			svg.append(text((previous + x) / 2, AXIS - 30, "C" + (i + 1)));
			if (i < limits.length) {
				svg.append(line(x, AXIS - 20, x, AXIS + 10, "#c03030"));
				svg.append(text(x, AXIS + 25, Double.toString(limits[i])));
			}
			previous = x;
		}
		return svg.append("</svg>").toString();
	}

	private static String line(double x1, double y1, double x2, double y2, String color) {
		return "<line x1='" + x1 + "' y1='" + y1 + "' x2='" + x2 + "' y2='" + y2 + "' stroke='" + color
				+ "' stroke-width='2'/>";
	}

	private static String text(double x, double y, String text) {
		return "<text x='" + x + "' y='" + y + "' text-anchor='middle'>" + text + "</text>";
	}
}
