/*
 * Orders TextToken pairs for layout, choosing the comparison by each token's rotation style. An
 * overlap along one axis that exceeds an angle-based threshold decides which Comparisons method is
 * used and in which argument order. Tokens of other styles are ordered by compareFirst on their
 * end points, with ties broken by compareSecond.
 */
package com.privavik.quablo;

import java.util.Comparator;

final class ArrangementComparator implements Comparator<Token> {

    /**
     * Exception text for non-TextToken arguments, built once when the class loads.
     */
    private static final String message = xorDecode(toXorChars(""));

    ArrangementComparator() {

    }

    @Override
    public int compare(Token token1, Token token2) {
        // Because instanceof is false for null, a null argument also ends here with
        // IllegalArgumentException rather than a NullPointerException.
        if (!(token1 instanceof TextToken)
                || !(token2 instanceof TextToken)) {
            throw new IllegalArgumentException(
                    message);
        }

        TextToken text1 =
                (TextToken) token1;
        TextToken text2 =
                (TextToken) token2;
        // Overlap threshold is the sum of both angles divided by four; for example, angles 8 and 8
        // give 4.0.
        final double angle =
                (text1.getAngle() + text2.getAngle()) / 4.0;

        // A ROTATION_0 or ROTATION_180 style on either token is enough to pick this branch, which
        // measures vertical overlap.
        if (text1.getStyle() == Layout.ROTATION_0
                || text2.getStyle() == Layout.ROTATION_0
                || text1.getStyle() == Layout.ROTATION_180
                || text2.getStyle() == Layout.ROTATION_180) {
            // Example: text1 y from 10 to 30 and text2 y from 20 to 40 give a=30 and b=10, so min
            // 10 is greater than 4.0 and compareFirst decides; otherwise compareSecond runs with
            // text2 first.
            int a = text2.getEnd().getY()
                    - text1.getStart().getY();
            int b = text1.getEnd().getY()
                    - text2.getStart().getY();

            if (a > 0 && b > 0
                    && Math.min(a, b) > angle) {
                return Comparisons.compareFirst(text1.getEnd(),
                        text2.getEnd());
            } else {
                return Comparisons.compareSecond(
                        text2.getEnd(),
                        text1.getEnd());
            }
        }

        // Checked only after the 0/180 branch, so a pair mixing 0 or 180 with 270 is ordered by y
        // above, and this branch compares x positions.
        if (text1.getStyle() == Layout.ROTATION_270
                || text2.getStyle() == Layout.ROTATION_270) {
            int a = text1.getStart().getX()
                    - text2.getEnd().getX();
            int b = text2.getStart().getX()
                    - text1.getEnd().getX();

            if (a > 0 && b > 0
                    && Math.min(a, b) > angle) {
                // The arguments are passed as text2 then text1 in both outcomes here, unlike the
                // 0/180 branch.
                return Comparisons.compareSecond(
                        text2.getEnd(),
                        text1.getEnd());
            } else {
                return Comparisons.compareFirst(text2.getEnd(),
                        text1.getEnd());
            }
        }

        int firstComparison = Comparisons.compareFirst(
                text1.getEnd(), text2.getEnd());

        if (firstComparison == 0) {
            return Comparisons.compareSecond(
                    text1.getEnd(),
                    text2.getEnd());
        } else {
            return firstComparison;
        }
    }

    /**
     * A one-character input has its char XORed with a fixed value, and any other length passes
     * through unchanged. The array is then handed to xorDecode.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 40;
        }
        return chars;
    }

    /**
     * Each char is XORed in place with one of five values cycling by index mod 5, and the result
     * is interned.
     */
    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 10
                : i % 5 == 1 ? 124
                    : i % 5 == 2 ? 31
                        : i % 5 == 3 ? 13
                            : 40;

        }
        return new String(encoded).intern();
    }

}
