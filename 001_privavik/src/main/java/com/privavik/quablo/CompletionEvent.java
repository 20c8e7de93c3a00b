/*
 * Signals that a run has finished and can carry a result message, as ExtractTask's summary does.
 */
package com.privavik.quablo;

public final class CompletionEvent extends ApplicationEvent<String> {

    public CompletionEvent() {
        super("");
    }

    public CompletionEvent(String message) {
        super("", message);
    }
}
