package dradelia.entity.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A linguistic domain: labels with triangular membership functions (a, b, c).
 */
public class FuzzySetDomain extends Domain {

	public static final String Type = "fuzzyset";

	public static class Label {
		public final String name;
		public final double a, b, c;

		public Label(String name, double a, double b, double c) {
			this.name = name;
			this.a = a;
			this.b = b;
			this.c = c;
		}
	}

	private final List<Label> labels = new ArrayList<>();

	public FuzzySetDomain(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}

	public void addLabel(Label label) {
		labels.add(label);
	}

	public List<Label> getLabels() {
		return labels;
	}

	/**
	 * @return the label of that name, ignoring case and surrounding blanks, or null
	 */
	public Label getLabel(String name) {
		return labels.stream().filter(l -> l.name.equalsIgnoreCase(name.trim())).findFirst().orElse(null);
	}

	/**
	 * Spreads the names evenly over [0, 1], each triangle reaching its neighbours' peaks.
	 */
	public static FuzzySetDomain evenlySpread(String name, String[] labelNames) {
		FuzzySetDomain domain = new FuzzySetDomain(name);
		double step = 1.0 / (labelNames.length - 1);
		for (int i = 0; i < labelNames.length; i++)
			domain.addLabel(new Label(labelNames[i], Math.max(0, (i - 1) * step), i * step,
					Math.min(1, (i + 1) * step)));
		return domain;
	}
}
