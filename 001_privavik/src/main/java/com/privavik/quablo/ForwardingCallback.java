/*
 * Handler2 callback whose perform simply rebuilds the given recent-files menu.
 */
package com.privavik.quablo;

class ForwardingCallback implements Handler2 {
	final RecentFilesMenu2 menu;

	ForwardingCallback(RecentFilesMenu2 menu) {
		this.menu = menu;
	}

	@Override
	public void perform() {
		this.menu.rebuildRecentMenu();
	}
}
