package com.privavik.quablo;

/* package */final class DocumentEventWriter extends EventDispatcher3<DocumentEvent> {
	@Override
	public void write(EventDispatcher sink, DocumentEvent item) {
		sink.dispatch(item);
	}
}
