/*
 * Positioned text token spanning a start and end GridPoint, holding its text, an angle, two size
 * values, a Layout, and per-TextAttribute labels. It reports itself as a TOKEN zone and can test
 * whether another token with the same text sits at nearly the same place.
 */
package com.privavik.quablo;

import java.util.Comparator;

public final class TextToken extends AbstractLink implements Labelled {
	/**
	 * Both orders are separate instances of the same comparator class.
	 */
	public static final Comparator<Token> horizontalOrder = new ArrangementComparator();
	public static final Comparator<Token> verticalOrder = new ArrangementComparator();
	/**
	 * One slot per TextAttribute, indexed by ordinal; slots stay null until set.
	 */
	private String[] labels = new String[TextAttribute.values().length];
	private double angle;
	private String text;
	private final double width;
	private double height;
	private final Layout style;
	private static final String suffix = xorDecode(toXorChars(""));

	public TextToken(String text, GridPoint start, GridPoint end, double width,
			double height, Layout style) {
		super(start, end);
		this.text = text;
		this.width = width;
		this.height = height;
		this.style = style;
	}

	public void setLabel(TextAttribute attribute, String label) {
		labels[attribute.ordinal()] = label;
	}

	public void remapLabels(StringInterner interner) {
		// Replaces the whole array with the one the interner returns.
		labels = interner.internArray(labels);
	}

	public String getLabel(TextAttribute attribute) {
		return labels[attribute.ordinal()];
	}

	public double getAngle() {
		return angle;
	}

	@Override
	public String getLabel() {
		return text;
	}

	public double getTextStart() {
		// Returns the width passed to the constructor.
		return width;
	}

	@Override
	public DocumentZone type() {
		return DocumentZone.TOKEN;
	}

	public double getTextEnd() {
		// Returns the height field, which setTextEnd changes.
		return height;
	}

	public Layout getStyle() {
		return style;
	}

	@Override
	public String text() {
		// The text() value is a shared blank character, not the token's own text, which getLabel
		// returns.
		return LineSeparators.BLANK_CHAR.getValue();
	}

	/**
	 * Near means the text is equal and each corner coordinate differs by at most 2; for example,
	 * starts at column 5 and 7 pass, but 5 and 8 fail.
	 */
	public boolean isNearTo(TextToken other) {
		if (!text.equals(other.text)) {
			return false;
		}
		return !(Math.abs(start.getColumn() - other.getStart().getColumn()) > 2
				|| Math.abs(start.getRow() - other.getStart().getRow()) > 2
				|| Math.abs(end.getColumn() - other.getEnd().getColumn()) > 2
				|| Math.abs(end.getRow() - other.getEnd().getRow()) > 2);
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextEnd(double height) {
		this.height = height;
	}

	@Override
	public String toString() {
		// Appends a fixed suffix and the token text to the parent's string.
		return super.toString() + suffix + getLabel();
	}

	private static char[] toXorChars(final String endoded) {
		char[] decoded = endoded.toCharArray();
		if (decoded.length == 1) {
			decoded[0] ^= 47;
		}
		return decoded;
	}

	private static String xorDecode(final char[] buffer) {
		for (int i = 0, bufferLen = buffer.length; i < bufferLen; i++) {
			buffer[i] ^= i % 5 == 0 ? 111 : i % 5 == 1 ? 7
					: i % 5 == 2 ? 82 : i % 5 == 3 ? 105 : 47;
		}
		return new String(buffer).intern();
	}

}
