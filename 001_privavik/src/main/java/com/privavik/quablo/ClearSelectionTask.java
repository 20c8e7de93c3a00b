/*
 * When run, clears the tree selection of the owner reached through the stored action's outer
 * object.
 */
package com.privavik.quablo;

class ClearSelectionTask implements Runnable {

	final DocumentsAction action;

	ClearSelectionTask(DocumentsAction act) {
		this.action = act;
	}

	@Override
	public void run() {
		this.action.outer.owner.getTree().clearSelection();
	}
}
