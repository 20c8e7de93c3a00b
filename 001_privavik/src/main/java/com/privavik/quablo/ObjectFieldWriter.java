/*
 * Dispatches an ElementBinding event to a handler through its matching handle overload.
 */
package com.privavik.quablo;

final class ObjectFieldWriter extends ListItemProcessor<ElementBinding> {

@Override
public void dispatch(final ActionHandler2 handler, final ElementBinding e) {
	handler.handle(e);
}

}
