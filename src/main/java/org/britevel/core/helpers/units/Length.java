/*
 * An immutable distance in metres. toString shows one decimal, so 1234.56 becomes "1234.6 m".
 */
package org.britevel.core.helpers.units;

public class Length {
	private final double meters;

	public Length(double meters) {
		this.meters = meters;
	}

	public double valueInMeters() {
		return meters;
	}

	@Override
	public String toString() {
		return String.format("%.1f m", meters);
	}
}
