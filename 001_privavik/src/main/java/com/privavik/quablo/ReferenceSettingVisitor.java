package com.privavik.quablo;

final class ReferenceSettingVisitor extends ViewEventVisitor<ReferenceSetting> {

	@Override
	public void visit(final ViewEventListener context, final ReferenceSetting data) {
		context.handleReferenceSetting(data);
	}
}
