/*
 * Accumulates doubles into running sums of first to fourth powers plus min and max, and derives
 * mean, population variance, central moments, skewness, kurtosis and standard error from them on
 * demand. merge folds in another accumulator's sums, so partial results combine.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public class MomentAccumulator {
	
	private static final String label;
	private int count = 0;
	private double max;
	private double min;
	private double sumCubes = 0;
	private double sumFourths = 0;
	private double sumSquares = 0;
	private double sum = 0;

	public int count() {
		return count;
	}

	public double mean() {
		// With count 0 this is 0.0/0.0, so it and every statistic derived from it return NaN.
		return sum / count;
	}

	public double centralFourthMoment() {
		boolean traced = trace;
		double u1 = mean();
		double u1s = u1 * u1;
		// Raw-moment expansion of the fourth central moment; for 1, 2, 3: 98/3 - 96 + 112 - 48 =
		// 2/3.
		double r = meanFourth() - 4 * meanCube() * mean() + 6 * meanSquare() * u1s - 3 * u1s * u1s;
		if (NamedValue2.counter != 0)
			trace = !traced;
		return r;
	}

	public double meanFourth() {
		return sumFourths / count;
	}

	public double total() {
		return sum;
	}

	public void add(double d) {
		boolean traced = trace;
		// Fields start at 0.0, so the first value seeds min and max; otherwise all-positive input
		// would report a min of 0.
		if (count == 0) {
			max = d;
			min = d;
			if (traced)
				++NamedValue2.counter;
		}
		if (d < min)
			min = d;
		if (d > max) {
			max = d;
		}
		sum += d;
		double ds = d * d;
		sumSquares += ds;
		sumCubes += ds * d;
		sumFourths += ds * ds;
		++count;
	}

	public double excessKurtosis() {
		return kurtosis() - 3;
	}

	public double kurtosis() {
		// Fourth central moment over squared population variance; for 1, 2, 3 that is
		// (2/3)/(2/3)^2 = 1.5, so excessKurtosis gives -1.5.
		return centralFourthMoment() / (variance() * variance());
	}

	public double getMax() {
		return max;
	}

	public double meanValue() {
		return mean();
	}

	
	public void merge(MomentAccumulator spark) {
		if (spark.count == 0) {
			return;
		}
		// An empty receiver takes the other's min and max first, so its default 0.0 never wins the
		// comparisons below.
		if (count == 0) {
			min = spark.min;
			max = spark.max;
		}
		if (min > spark.min) {
			min = spark.min;
		}
		if (max < spark.max) {
			max = spark.max;
		}
		count += spark.count;
		sumSquares += spark.sumSquares;
		sumCubes += spark.sumCubes;
		sumFourths += spark.sumFourths;
		sum += spark.sum;
	}

	public double getMin() {
		return min;
	}

	public double variance() {
		return meanSquare() - mean() * mean();
	}

	public double meanSquare() {
		return sumSquares / count;
	}

	public double sumSquaredDeviations() {
		return sumSquares - meanValue() * sum;
	}

	public double standardError() {
		// Equals sqrt(variance/n); for 1, 2, 3 the squared deviations sum to 2, giving sqrt(2)/3,
		// about 0.471.
		return Math.sqrt(sumSquaredDeviations()) / count;
	}

	public double squaredSkewness() {
		double centralThirdMoment = centralThirdMoment();
		double d2 = centralThirdMoment * centralThirdMoment;
		double d1 = variance();
		return d2 / (d1 * d1 * d1);
	}

	public double centralThirdMoment() {
		// Raw-moment expansion of the third central moment; for 1, 2, 3: 12 - 3*(14/3)*2 + 2*8 =
		// 0, as expected for symmetric data.
		return meanCube() - 3 * meanSquare() * mean() + 2 * mean() * mean() * mean();
	}

	public double meanCube() {
		return sumCubes / count;
	}

	@Override
	public String toString() {
		int count = count();
		double total = total();
		double avg = meanValue();
		double rmse = standardError();

		// One value prints only the total; otherwise the formats receive count, total, mean,
		// standard error as a percent of the mean, standard error, min and max.
		if (count == 1)
			return String.format(strings[2], total);
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(strings[3], count));
		sb.append(String.format(strings[4], total));
		sb.append(String.format(strings[7], avg));
		sb.append(String.format(strings[6], rmse / avg * 100));
		sb.append(String.format(strings[1], rmse));
		sb.append(String.format(strings[5], getMin()));
		sb.append(String.format(strings[0], getMax()));
		return sb.toString();
	}

	private static final String[] strings = { xorToString(stringToChars("")),
			xorToString(stringToChars("")),
			xorToString(stringToChars("")),
			xorToString(stringToChars("")), xorToString(stringToChars("")), xorToString(stringToChars("")),
			xorToString(stringToChars("")), xorToString(stringToChars("")) };
	
	public static boolean trace = false;

	static {
		label = xorToString(stringToChars(""));
	}

	private static char[] stringToChars(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 'i';
		return chars;
	}

	/**
	 * XORs each character in place with a key cycling over five values by position, then interns
	 * the result.
	 */
	private static String xorToString(final char[] array) {
		int i = 0, l = array.length;
		while (l > i) {
			char u = 'i';
			switch (i % 5) {
			case 0:
				u = 0xf;
				break;
			case 1:
				u = 0x3f;
				break;
			case 2:
				u = 0x61;
				break;
			case 3:
				u = 0x5a;
				break;
			}
			array[i++] ^= u;
		}

		return new String(array).intern();
	}

}
