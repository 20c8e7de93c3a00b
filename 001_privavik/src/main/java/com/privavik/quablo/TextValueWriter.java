package com.privavik.quablo;

final class TextValueWriter extends ViewEventVisitor<TextValue> {
    @Override
    public void visit(final ViewEventListener listener, final TextValue value) {
        listener.handleTextValue(value);
    }
}
