package com.privavik.quablo;

/* package */final class DocumentTaskWriter extends ViewListVisitor<DocumentIterableTask> {
	@Override
	public void write(ViewEventListener sink, DocumentIterableTask item) {
		sink.handle(item);
	}
}
