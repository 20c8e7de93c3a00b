/*
 * Provider that creates a new FileExportCallback on each provide call, built from the progress
 * panel, rate tracker, layout and target map captured at construction.
 */
package com.privavik.quablo;

import java.io.File;
import java.util.Map;

class ReportFileSupplier implements Provider<File> {

	final BatchOpenTask			outer;
	private final ProgressPanel			progressReport;
	private final RateTracker		progressCollector;
	private final Layout	rotation;
	/**
	 * A raw map whose reference is passed to every callback, so all the callbacks share the same
	 * map.
	 */
	private final Map							targets;

	ReportFileSupplier(BatchOpenTask outer, ProgressPanel aProgressReport, RateTracker aProgressCollector, Layout aRotation, Map someTargets) {
		this.outer = outer;
		progressReport = aProgressReport;
		progressCollector = aProgressCollector;
		rotation = aRotation;
		targets = someTargets;
	}

	@Override
	public ValueListener<File> provide() {
		return new FileExportCallback(this, progressReport, progressCollector, rotation, targets);
	}

}
