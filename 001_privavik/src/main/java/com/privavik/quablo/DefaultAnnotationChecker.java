/*
 * Turns three kinds of annotation into Widget values. The constructor registers the annotation
 * types with AnnotationChecker. bindImpl then converts one annotation instance into a widget that
 * holds one of its attributes. Any other annotation makes bindImpl throw AppException4, built from
 * the message template.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

public final class DefaultAnnotationChecker extends AnnotationChecker {

    public DefaultAnnotationChecker() {
        super(PropertyEditorBinding.class, DescribedField.class, ColumnIndex.class);
    }

    @Override
    protected Widget bindImpl(Class<? extends TreeItem> cls, Annotation anno) {
        if (anno instanceof PropertyEditorBinding) {
            PropertyEditorBinding peb = (PropertyEditorBinding) anno;
            Class editorClass = peb.editorClass();
            return new PropertyEditorClassType(editorClass);
        }
        else if (anno instanceof DescribedField) {
            DescribedField ht = (DescribedField) anno;
            String shortHint = ht.description();
            return new StringValueHolder(shortHint);
        }
        else if (anno instanceof ColumnIndex) {
            ColumnIndex mi = (ColumnIndex) anno;
            Integer max = mi.index();
            return new IntegerValue3(max);
        }
        else {
            // The unmatched annotation is the format argument, so its string form ends up in the
            // exception text.
            throw new AppException4(String.format(message, anno));
        }
    }

    /**
     * Built once at class load by passing a literal through toXorChars and then xorDecode.
     */
    private static final String message = xorDecode(toXorChars(""));

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        // Only a one-character input gets this extra XOR; empty or longer input comes back exactly
        // as toCharArray split it.
        if (chars.length == 1) {
            chars[0] ^= (char) 49;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            // The key cycles with the index modulo 5: index 7 gives 7 % 5 = 2 and takes the third
            // key, and index 5 reuses the key of index 0.
            switch (i % 5) {
                case 0:
                    chars[i] ^= (char) 121;
                    break;
                case 1:
                    chars[i] ^= (char) 127;
                    break;
                case 2:
                    chars[i] ^= (char) 52;
                    break;
                case 3:
                    chars[i] ^= (char) 28;
                    break;
                default:
                    chars[i] ^= (char) 49;
            }
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
