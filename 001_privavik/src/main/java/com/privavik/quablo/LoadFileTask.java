/*
 * Runnable that marks a report view pending, then posts a DocumentRequest for the single file at
 * the view's path on the controller's event bus.
 */
package com.privavik.quablo;

import java.io.File;
import java.util.Collections;

final class LoadFileTask implements Runnable {

	final FileImportController controller;

	private final ReportView report;

	private LoadFileTask(final FileImportController controller, final ReportView report) {
		this.controller = controller;
		this.report = report;
	}

	@Override
	public void run() {
		report.markPending();
		controller.eventBus.postAll(new DocumentRequest(Collections.singletonList(new File(report
				.getPath()))));

	}

	/**
	 * The third argument is ignored; this constructor delegates to the private one.
	 */
	LoadFileTask(final FileImportController controller, final ReportView report, final LoadFileTask unused) {
		this(controller, report);
	}

}
