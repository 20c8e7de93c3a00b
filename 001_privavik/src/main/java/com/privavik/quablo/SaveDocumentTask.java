/*
 * Saves a document to a file through the export controller's renderer, after looking up the
 * document's item in the project, and then runs the callback. The callback runs only if the save
 * returns normally. A CompletionEvent is posted to the view in a finally block, so listeners hear
 * that the task ended even when saving or the callback throws.
 */
package com.privavik.quablo;

import java.io.File;

/* package */class SaveDocumentTask implements Runnable {
	final ExportController exportController;
	private final ReportView document;
	private final File saveFile;
	private final Runnable callback;

	/* package */SaveDocumentTask(final ExportController exportController,
			final ReportView document, final File saveFile, final Runnable callback) {
		this.exportController = exportController;
		this.document = document;
		this.saveFile = saveFile;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			this.exportController.renderer.saveDocument(
					this.exportController.project.findItem(this.document),
					this.saveFile);
			this.callback.run();
		} finally {
			this.exportController.view.postAll(new CompletionEvent());
		}
	}
}
