/*
 * Follows a task through IDLE, START and END and drives the toolbar buttons. TextFilterSpec
 * disables the open and other buttons, and CompletionEvent enables them again and resets the state
 * to IDLE. The four-argument handle sets START, and a BatchResult received while in START moves
 * the state to END.
 */
package com.privavik.quablo;

final class TaskStateListener extends NullEventVisitor {

	private final Switchable			parent;
	private final MainToolBar		view;
	/**
	 * Volatile, so a handler on one thread sees the state written by a handler on another.
	 */
	private volatile TaskState	state	= TaskState.IDLE;

	TaskStateListener(Switchable aPanelStateHandler, MainToolBar aLoadToolBar) {
		parent = aPanelStateHandler;
		view = aLoadToolBar;
	}

	@Override
	public void handle(TextFilterSpec aSource) {
		view.setOpenEnabled(false);
		view.setButtonsEnabled(false);
	}

	@Override
	public void handle(CompletionEvent anEvent) {
		view.setOpenEnabled(true);
		view.setButtonsEnabled(true);
		// The parent's setActive(true) is called only if the task had reached END and the parent
		// is present and already active.
		if (state == TaskState.END && parent != null && parent.isActive()) {
			parent.setActive(true);
		}
		state = TaskState.IDLE;
	}

	@Override
	public void handle(BatchResult aMonitor) {
		// Only a result arriving in START records END, and the state stays END only while
		// activeFlag is zero; every other path leaves IDLE.
		if (state == TaskState.START) {
			state = TaskState.END;
			if (MainToolBar.activeFlag == 0) {
				return;
			}
		}
		state = TaskState.IDLE;
	}

	@Override
	public void handle(SelectionScope anEngine, ValueRule aStartPage, int aSelectedSplitIndex, ReportView... aViewArray) {
		// Marks the start of a task; the arguments are ignored.
		state = TaskState.START;
	}

}
