/*
 * Every action calls start on a new PageRangeApplier built around this listener, so repeated
 * presses start several of them.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartWorkerListener implements ActionListener {

	final CorpusDialog	outer;

	StartWorkerListener(CorpusDialog aCorpusDialog) {
		outer = aCorpusDialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		new PageRangeApplier(this).start();
	}

}
