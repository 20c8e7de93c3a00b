/*
 * Exception that carries a context string next to its message and optional cause; the context is
 * fixed at construction and read back through getContext.
 */
package com.privavik.quablo;

/**
 * Exception that carries a context string in addition to its message.
 */
public class ApplicationException extends WrappedException2 {

    private static final long serialVersionUID = -2298887658156981679L;
    // Fields ------------------------------------------------------------

    final private String context;

    // Construction -------------------------------------------------------

    public ApplicationException(final String message, final String context) {

        // Delegates with a null cause, so this form wraps no underlying exception.
        this(message, context, null);
    }

    public ApplicationException(final String message, final String context, final Throwable cause) {

        super(message, cause);
        this.context = context;
    }

    // Methods -----------------------------------------------------------

    public final String getContext() {

        return context;
    }

}
