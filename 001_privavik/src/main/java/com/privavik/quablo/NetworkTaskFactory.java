package com.privavik.quablo;

class NetworkTaskFactory implements Provider<ProjectFile> {
	final ImportJob factory;
	private final FileImportController applicationManager;
	private final ErrorCollector errorsCollector;
	private final Lifecycle progressCollector;

	NetworkTaskFactory(ImportJob job, FileImportController manager, ErrorCollector collector,
      Lifecycle lifecycle) {
		factory = job;
		applicationManager = manager;
		errorsCollector = collector;
		progressCollector = lifecycle;
	}

	@Override
	public ValueListener<ProjectFile> provide() {
		return new MeasuredTask(factory.context, applicationManager.getProfile(),
        errorsCollector, factory.options, factory.settings, factory.filters, factory.handler,
        progressCollector);
	}

}
