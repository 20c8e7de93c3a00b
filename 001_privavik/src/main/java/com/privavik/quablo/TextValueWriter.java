/*
 * Passes a TextValue to the ViewEventListener overload for that type, with no other work.
 */
package com.privavik.quablo;

final class TextValueWriter extends ListenerListVisitor<TextValue> {
    @Override
    public void dispatch(final ViewEventListener listener, final TextValue value) {
        listener.handle(value);
    }
}
