/*
 * Refresh action that applies only when every one of its sources reports itself valid.
 */
package com.privavik.quablo;

final class CompositeConstraint extends PropertyRefreshAction {

	CompositeConstraint(FieldBinding<?> constraint, Source<?>... targets) {
		super(constraint, targets);
	}

	@Override
	protected boolean isApplicable() {
		for (Source<?> source : getSources())
			if (!source.isValid())
				return false;
		return true;
	}
}
