/*
 * Dispatches each DocumentEvent by handing it to the sink's handle method, once per item.
 */
package com.privavik.quablo;

/* package */final class DocumentEventWriter extends EventDispatcher3<DocumentEvent> {
	@Override
	public void dispatch(EventDispatcher sink, DocumentEvent item) {
		sink.handle(item);
	}
}
