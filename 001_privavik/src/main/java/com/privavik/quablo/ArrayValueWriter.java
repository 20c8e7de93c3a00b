/*
 * Routes an ArrayValue to the handler's ArrayValue overload of handle.
 */
package com.privavik.quablo;

final class ArrayValueWriter extends ListItemProcessor<ArrayValue> {
    @Override
    public void dispatch(final ActionHandler2 handler, final ArrayValue value) {
        handler.handle(value);
    }
}
