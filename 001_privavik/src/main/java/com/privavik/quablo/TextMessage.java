package com.privavik.quablo;

/** Encapsulates a plain text message, or an object that can be converted
 * to a plain text message.
 */
public final class TextMessage extends ApplicationEvent<String> {

    public TextMessage(final String message) {
        super(message);
    }


    public TextMessage(final String message, final String original) {
        super(message, original);
    }
}
