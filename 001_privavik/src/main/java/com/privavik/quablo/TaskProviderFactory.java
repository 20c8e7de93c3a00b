/*
 * Supplies a new TaskRunner3 on each provide call. The runner gets the owning BuildTreeTask's
 * pipeline, the import controller's profile and the shared error collector and rate tracker. The
 * profile is read when provide runs, not at construction.
 */
package com.privavik.quablo;

class TaskProviderFactory implements Provider<ProjectFile> {
	final BuildTreeTask owner;
	private final FileImportController applicationManager;
	private final ErrorCollector errorsCollector;
	private final RateTracker progressCollector;

	TaskProviderFactory(BuildTreeTask owner,
			FileImportController applicationManager, ErrorCollector errorsCollector,
			RateTracker progressCollector) {
		this.owner = owner;
		this.applicationManager = applicationManager;
		this.errorsCollector = errorsCollector;
		this.progressCollector = progressCollector;
	}

	@Override
	public ValueListener<ProjectFile> provide() {
		return new TaskRunner3(owner.pipeline, applicationManager
				.getProfile(), errorsCollector, progressCollector);
	}
}
