/*
 * Moves keyboard focus to the parent's page view if one exists. requestFocusInWindow can be
 * refused without an error, so focus is not guaranteed.
 */
package com.privavik.quablo;

class FocusRequester implements Runnable {

	final DockableAncestorListener	outer;

	FocusRequester(DockableAncestorListener aDockableAncestorListener) {
		outer = aDockableAncestorListener;
	}

	@Override
	public void run() {

		if (outer.parent.getPageView() != null) {
			outer.parent.getPageView().requestFocusInWindow();
		}

	}

}
