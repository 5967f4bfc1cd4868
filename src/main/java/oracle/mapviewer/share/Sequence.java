/*
 * Holds a named sequence's minimum, maximum and step, which start at 1, Double.MAX_VALUE and 1.
 */
package oracle.mapviewer.share;

/**
 * Describes a sequence by its name, value range and increment.
 */

public class Sequence {
	private String name = null;
	private double minValue = 1.0d;
	private double maxValue = Double.MAX_VALUE;
	private int incrementBy = 1;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double value) {
		// Zero, negative and infinite values are ignored, so the field keeps its previous value;
		// setMaxValue applies the same rule.
		if (value <= 0.0d || value > Double.MAX_VALUE)
			return;

		this.minValue = value;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double value) {
		if (value <= 0.0d || value > Double.MAX_VALUE)
			return;

		this.maxValue = value;
	}

	public int getIncrementBy() {
		return incrementBy;
	}

	public void setIncrementBy(int value) {
		// A zero or negative step is ignored and the previous step stays.
		if (value <= 0)
			return;

		this.incrementBy = value;
	}
}
