/*
 * Forwards a CroppedPageSpec to the handler's matching handle overload.
 */
package com.privavik.quablo;

final class CroppedPageSpecProcessor extends ListItemProcessor<CroppedPageSpec> {

    @Override
    public void dispatch(ActionHandler2 handler, CroppedPageSpec entity) {
        handler.handle(entity);
    }
}
