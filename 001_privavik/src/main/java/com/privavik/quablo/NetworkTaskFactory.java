/*
 * Provider that builds a new MeasuredTask on each provide call. Each task combines the
 * ExtractTask's pipeline, limit, rule, force and table with the manager's profile at that moment,
 * plus the shared error collector and lifecycle.
 */
package com.privavik.quablo;

class NetworkTaskFactory implements Provider<ProjectFile> {
	final ExtractTask factory;
	private final FileImportController applicationManager;
	private final ErrorCollector errorsCollector;
	private final Lifecycle progressCollector;

	NetworkTaskFactory(ExtractTask job, FileImportController manager, ErrorCollector collector,
      Lifecycle lifecycle) {
		factory = job;
		applicationManager = manager;
		errorsCollector = collector;
		progressCollector = lifecycle;
	}

	@Override
	public ValueListener<ProjectFile> provide() {
		return new MeasuredTask(factory.pipeline, applicationManager.getProfile(),
        errorsCollector, factory.limit, factory.rule, factory.force, factory.table,
        progressCollector);
	}

}
