/*
 * On action, dispatches a DocumentIterableTask. Unless that task reports done, it posts a true
 * flag and the default project file name, then clears the tree selection.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSelectionListener implements ActionListener {

	final FileTreePanel outer;
	
	ClearSelectionListener(FileTreePanel panel) {
		outer = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		DocumentIterableTask command = new DocumentIterableTask(null, true);
		outer.taskRunner.dispatchAll(command);
		if (!command.isDone()) {
			BooleanValue3 flag = new BooleanValue3(true);
			outer.taskRunner.postAll(flag);
			TextValue text = new TextValue(ProjectStore.defaultFileName);
			outer.taskRunner.postAll(text);
			outer.tree.setSelectionPath(null);
		}
	}
}
