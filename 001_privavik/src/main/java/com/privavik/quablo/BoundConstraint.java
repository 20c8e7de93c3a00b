/*
 * Checks that a value of the configured Comparable type lies above a lower bound, either strictly
 * (EXCLUSIVE) or allowing equality (INCLUSIVE). applyTo first tests the runtime type. A value of
 * another type goes to failWithType with the constructor's message. An in-type value below the
 * bound calls fail with a text built from a localized pattern, the value and the bound. getName
 * formats a description of the rule from the mode and bound, and subclasses fix the type, bound
 * and mode once through the protected constructor.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

abstract class BoundConstraint<N extends Comparable<N>>
        extends ErrorReporter3 {

    private static final String SEPARATOR = " ";
    /**
     * Keys passed to Messages.getMessage: entries 0 and 1 serve getName, 3 and 4 the two failure
     * texts, and 2 the unknown-mode error.
     */
    private static final String[] messages = {
            decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")),
            decodeString(toMaskedChars("")),
            decodeString(toMaskedChars(""))};

    private final String message;
    private final Class<N> type;
    private final N bound;
    private final BoundMode mode;

    protected BoundConstraint(String message, Class<N> type,
            N bound, BoundMode mode) {
        this.message = message;
        this.type = type;
        this.bound = bound;
        this.mode = mode;
    }

    @Override
    public final void applyTo(Object inspection, TreeItem entry) {
        // The isInstance test makes the unchecked cast below hold; a null inspection fails
        // isInstance and takes the failWithType path.
        if (type.isInstance(inspection)) {
            @SuppressWarnings("unchecked")
            N param = (N) inspection;
            switch (getMode()) {
                case EXCLUSIVE:
                    // EXCLUSIVE rejects equality: with bound 5, a value of 5 fails and 6 passes.
                    if (param.compareTo(bound) <= 0) {
                        // The formatted text is prefixed with one space; the empty Object array
                        // passes no further arguments to fail.
                        fail(inspection, SEPARATOR + MessageFormat.format(
                                Messages.getMessage(messages[4]), param, bound),
                                new Object[0]);
                    }
                    break;
                case INCLUSIVE:
                    // INCLUSIVE accepts the bound itself: with bound 5, a value of 5 passes and 4
                    // fails.
                    if (param.compareTo(bound) < 0) {
                        fail(inspection, SEPARATOR + MessageFormat.format(
                                Messages.getMessage(messages[3]), param, bound),
                                new Object[0]);
                    }
                    break;
                default:
                    // Reached only for a mode other than the two handled; a null mode throws
                    // NullPointerException at the switch instead.
                    throw new NamedItem(Messages.getMessage(messages[2]));
            }
        } else {
            failWithType(inspection, message);
        }
    }
    
    @Override
    public final String getName() {
        // Each mode picks its own localized pattern, and the bound fills argument {0}.
        switch (getMode()) {
            case EXCLUSIVE:
                return MessageFormat.format(Messages.getMessage(messages[0]),
                        getBound());
            case INCLUSIVE:
                return MessageFormat.format(Messages.getMessage(messages[1]),
                        getBound());
            default:
                throw new EnumException(mode);
        }
    }

    public final BoundMode getMode() {
        return this.mode;
    }

    public final N getBound() {
        return this.bound;
    }

    /**
     * Only a single-character input is altered; empty or longer input passes through unchanged to
     * decodeString.
     */
    private static char[] toMaskedChars(String inString) {
        char[] outChars = inString.toCharArray();
        if (outChars.length == 1) {
            outChars[0] ^= 0x70;
        }
        return outChars;
    }
    
    // XORs each character with a five-value repeating key
    private static String decodeString(final char[] inChars) {
        // Works on the caller's array in place rather than on a copy, and intern returns the
        // pooled instance of the result.
        char[] outChars = inChars;
        for (int i = 0, ii = outChars.length; ii > i; i++) {
            outChars[i] ^= i % 5 == 0 ? 111 : i % 5 == 1 ? 90 : i % 5 == 2 ? 109
                    : i % 5 == 3 ? '"' : 112;
        }
        return new String(outChars).intern();
    }

}
