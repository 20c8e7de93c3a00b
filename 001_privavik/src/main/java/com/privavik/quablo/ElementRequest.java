package com.privavik.quablo;

public final class ElementRequest extends ApplicationErrorEvent<Element2> {

    public ElementRequest(Element2 e) {
        super(e);
    }
}
