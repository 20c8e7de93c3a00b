/*
 * Visitor that hands each ReferenceSetting to the listener's handle method.
 */
package com.privavik.quablo;

final class ReferenceSettingVisitor extends ListenerListVisitor<ReferenceSetting> {

	@Override
	public void dispatch(final ViewEventListener context, final ReferenceSetting data) {
		context.handle(data);
	}
}
