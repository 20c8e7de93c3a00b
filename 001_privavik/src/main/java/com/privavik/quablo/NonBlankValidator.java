/*
 * Accepts a value only if it is a String holding at least one non-whitespace character. A blank
 * string gets a formatted error, and anything else, null included, gets a type error through
 * failWithType.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

/**
 * <code>NonBlankValidator</code> is a <code>ErrorReporter3</code>, that allows checking for non blank <code>String</code>.
 */
public final class NonBlankValidator extends ErrorReporter3 {

    private static final String[] messages = new String[]{decode(encode("")), decode(encode("")), decode(encode(""))};


    @Override
    public void applyTo(Object value, TreeItem item) {
        if (value instanceof String) {
            // trim drops leading and trailing chars up to space, so "  " fails and " a " passes.
            if (!((String) value).trim().isEmpty()) {
                return;
            }
            fail(value, MessageFormat.format(Messages.getMessage(messages[0]), value));
            // With debugging enabled, a blank string goes on to failWithType as well, so it is
            // reported twice.
            if (!(ErrorReporter3.debugEnabled))
                return;
        }
        failWithType(value, Messages.getMessage(messages[1]));
    }

    @Override
    public String getName() {
        return Messages.getMessage(messages[2]);
    }


    private static char[] encode(String chars) {
        char[] _chars = chars.toCharArray();
        if (_chars.length == 1)
            _chars[0] ^= 51;
        return _chars;
    }


    /**
     * XORs each char in place with a key chosen by its index modulo 5 and returns the interned
     * result; encode above changes only a one-char string.
     */
    private static String decode(char[] chars) {
        for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
            chars[i] ^= (char) ((i) % 5 == 1 ? 75 : (i) % 5 == 2 ? 108 : i % 5 == 3 ? 122 : i % 5 == 4 ? 51 : 11);
        }
        return new String(chars).intern();
    }
}
