/*
 * Event that carries an ErrorCollector as its value and adds nothing else.
 */
package com.privavik.quablo;

public final class ElementRequest extends ApplicationErrorEvent<ErrorCollector> {

    public ElementRequest(ErrorCollector e) {
        super(e);
    }
}
