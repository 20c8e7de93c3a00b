/*
 * Turns ColumnConstraint and FieldValidation annotations into Marker checks. The constructor
 * registers both annotation types with the superclass. bindImpl then copies the concrete
 * annotation's attributes into a SuffixFileCheck or a FileExistenceCheck, and any other annotation
 * type ends in an AppException4.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

/**
 * This creates {@link Marker}s out of {@link ColumnConstraint} and {@link FieldValidation}
 * annotations.
 */
public final class AnnotationMapper extends AnnotationChecker {
    private static final String errorMessage = xorDecode(xorChars(""));

    public AnnotationMapper() {
        super(ColumnConstraint.class, FieldValidation.class);
    }

    @Override
    protected Marker bindImpl(final Class<? extends TreeItem> cls, final Annotation anno) {
        Marker ret;
        if (anno instanceof ColumnConstraint) {
            final String[] optionList = ((ColumnConstraint) anno).values();
            final String msg = (((ColumnConstraint) anno)).name();
            final boolean isMandatory = ((ColumnConstraint) anno).required();
            // The values, name and required attributes are passed in that order, and cls is not
            // used by either branch.
            ret = new SuffixFileCheck(optionList, msg, isMandatory);
        } else {
            if (anno instanceof FieldValidation) {
                final String msg = ((FieldValidation) anno).message();
                final boolean isMandatory = ((FieldValidation) anno).required();
                ret = new FileExistenceCheck(msg, isMandatory);
            } else {
                // The annotation is formatted into errorMessage, so its toString appears in the
                // exception text.
                throw new AppException4(String.format(errorMessage, anno));
            }
        }
        return ret;
    }

    private static char[] xorChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= '9';
        }
        return chars;
    }

    /**
     * Each character is XORed in place with one of five keys chosen by its index modulo 5, and the
     * resulting string is interned.
     */
    private static String xorDecode(char[] orig) {
        for (int i = 0, length = orig.length; i < length; i++) {
            char k;
            switch (i % 5) {
                case 0:
                    k = 31;
                    break;
                case 1:
                    k = 6;
                    break;
                case 2:
                    k = 114;
                    break;
                case 3:
                    k = 73;
                    break;
                default:
                    k = 57;
                    break;
            }
            orig[i] ^= k;
        }
        return new String(orig).intern();
    }
}
