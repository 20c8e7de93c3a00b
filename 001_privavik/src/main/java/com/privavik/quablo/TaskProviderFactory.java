package com.privavik.quablo;

class TaskProviderFactory implements Provider<ProjectFile> {
	final BuildTreeTask owner;
	private final FileImportController applicationManager;
	private final Element2 errorsCollector;
	private final RateTracker progressCollector;

	TaskProviderFactory(BuildTreeTask owner,
			FileImportController applicationManager, Element2 errorsCollector,
			RateTracker progressCollector) {
		this.owner = owner;
		this.applicationManager = applicationManager;
		this.errorsCollector = errorsCollector;
		this.progressCollector = progressCollector;
	}

	@Override
	public ValueListener<ProjectFile> provide() {
		return new TaskRunner3(owner.context, applicationManager
				.getProfile(), errorsCollector, progressCollector);
	}
}
