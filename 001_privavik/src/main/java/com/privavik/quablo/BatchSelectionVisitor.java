package com.privavik.quablo;

final class BatchSelectionVisitor
        extends EventDispatcher3<BatchSelection> {

    @Override
    public void visit(EventDispatcher h,
            BatchSelection message) {
        h.dispatch(message);
    }

}
