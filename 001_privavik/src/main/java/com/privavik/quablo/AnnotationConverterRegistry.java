/*
 * Turns a range annotation into a matching NamedElement. A RangeConstraint2 yields an
 * IntegerOption and a RangeConstraint yields a DoubleRange, each built from the annotation's max,
 * min and bound values in that order. The two annotation classes are handed to AnnotationChecker
 * in the constructor. bindImpl is the only place the result is built, and the message string is
 * prepared once in the static initializer.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

public final class AnnotationConverterRegistry extends AnnotationChecker {

	/**
	 * The text of the exception thrown if an unsupported
	 * annotation is encountered.
	 */
	private static final String message;

    public AnnotationConverterRegistry() {
		super(RangeConstraint2.class, RangeConstraint.class);
    }

	/*
	 * Static initializer
	 */
	static {

		message = decodeChars(toChars(""));

	}

	@Override
    protected NamedElement bindImpl(final Class<? extends TreeItem> fieldType,
            final Annotation annotation) {
		NamedElement result = null;

		// check for RangeConstraint2
		if (annotation instanceof RangeConstraint2) {
			result = new IntegerOption(
				((RangeConstraint2) annotation).max(),
				((RangeConstraint2) annotation).min(),
				((RangeConstraint2) annotation).bound()
			);
		}

		if (annotation instanceof RangeConstraint) {
			result = new DoubleRange(
				((RangeConstraint) annotation).maximum(),
				((RangeConstraint) annotation).minimum(),
				((RangeConstraint) annotation).boundType()
			);
		}

		// Reached only when the annotation is neither range type; the annotation's string form is
		// formatted into the message before AppException4 is thrown.
		if (result == null) {
			throw new AppException4(String.format(message, annotation));
		}

        return result;
    }

	private static char[] toChars(
			final String ro) {

		final char[] result = ro.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 64);
		}
		return result;
	}

	private static String decodeChars(
			final char[] rw) {

		final int max = rw.length;
		int i = 0;
		// Each character is XORed with one of five keys chosen by its index modulo 5, so positions
		// 0, 5 and 10 share a key, and the result is interned.
		while (i < max) {
			char d;
			switch (i % 5) {
			case 0:
				d = 66;
				break;
			case 1:
				d = 113;
				break;
			case 2:
				d = 114;
				break;
			case 3:
				d = 11;
				break;
			default:
				d = 64;
			}
			rw[i] = (char) (rw[i] ^ d);
			i++;
		}
		return new String(rw).intern();
	}

}
