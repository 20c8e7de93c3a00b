/*
 * Splits an ItemsRequest into its value, source, selection and items, and passes all four to the
 * target's handle overload.
 */
package com.privavik.quablo;

final class ModelEventHandler extends EventDispatcher3<ItemsRequest> {

    @Override
    public void dispatch(final EventDispatcher target,
            final ItemsRequest message) {
        target.handle(message.getValue(),
                message.getSource(), message.getSelected(), message.getItems());
    }
}
