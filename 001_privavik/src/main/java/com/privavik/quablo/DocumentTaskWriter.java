/*
 * Dispatches a DocumentIterableTask by passing it to the ViewEventListener's handle method, once
 * per item.
 */
package com.privavik.quablo;

/* package */final class DocumentTaskWriter extends ListenerListVisitor<DocumentIterableTask> {
	@Override
	public void dispatch(ViewEventListener sink, DocumentIterableTask item) {
		sink.handle(item);
	}
}
