/*
 * Subclasses call the protected fail methods to throw AppException3 with two texts. One is a
 * description built from the runtime class's simple name and the offending value. The other is a
 * message the caller formats; both use templates looked up through Messages.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;
import java.util.Arrays;

public abstract class ErrorReporter3 implements NamedElement {
    public static boolean debugEnabled;
    /**
     * Decoded once at class load; index 0 frames descriptions, 1 frames messages and 2 frames
     * attribute-type errors.
     */
    private static final String[] messageTemplates = new String[]{decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};

    private String formatMessage(String format, Object... args) {
        // String.format fills the caller's placeholders first, and its result becomes the only
        // argument of the MessageFormat template.
        return MessageFormat.format(Messages.getMessage(messageTemplates[1]), String.format(format, args));
    }

    private String describe(Object value) {
        return MessageFormat.format(Messages.getMessage(messageTemplates[0]), this.getClass().getSimpleName(), this.stringify(value));
    }

    /**
     * Object arrays are listed element by element; anything else, including null, goes through
     * String.valueOf.
     */
    private String stringify(Object value) {
        if (value != null && value.getClass().isArray()) {
            return Arrays.toString((Object[]) value);
        } else {
            return String.valueOf(value);
        }
    }

    protected final void fail(Object value, String format, Object... args) {
        throw new AppException3(this.describe(value), this.formatMessage(format, args));
    }

    protected final void failWithCause(Object value, Throwable cause, String format, Object... args) {
        String description = this.describe(value);

        throw new AppException3(description, this.formatMessage(format, args), cause);
    }

    protected final void failWithType(Object object, String attr) {
        boolean debugModeEnabled = debugEnabled;
        String errorMessage = MessageFormat.format(Messages.getMessage(ErrorReporter3.messageTemplates[2]), attr, object.getClass().getSimpleName(), object.getClass());

        fail(object, errorMessage, new Object[0]);
        if (debugModeEnabled) {
            ++NamedValue2.counter;
        }
    }

    /**
     * A one-character input has that character XORed with 120; other lengths pass through
     * unchanged.
     */
    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 120);
        }

        return chars;
    }

    /**
     * Each character is XORed with a mask that cycles through five values by position, and the
     * result is interned.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 61;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }

        return (new String(chars)).intern();
    }
}
