package com.privavik.quablo;

class ClearSelectionTask implements Runnable {

	final DocumentsAction action;

	ClearSelectionTask(DocumentsAction act) {
		this.action = act;
	}

	@Override
	public void run() {
		DocumentsAction.owner(this.action).canvasHolder.getPage().clearSelection();
	}
}
