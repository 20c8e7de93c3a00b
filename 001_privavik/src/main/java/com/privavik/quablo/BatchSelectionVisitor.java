/*
 * Forwards each BatchSelection message to the given handler's handle overload for that type.
 */
package com.privavik.quablo;

final class BatchSelectionVisitor
        extends EventDispatcher3<BatchSelection> {

    @Override
    public void dispatch(EventDispatcher h,
            BatchSelection message) {
        h.handle(message);
    }

}
