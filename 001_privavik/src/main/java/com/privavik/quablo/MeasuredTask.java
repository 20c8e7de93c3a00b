/*
 * Per-file worker that extracts a NamedConfig from each ProjectFile through a session that begin
 * creates. When timing is on, it stamps each result and adds it to a shared ResultTable. begin
 * must run before any accept, because accept uses that session. end resets the session and logs
 * any failure. Errors from extraction are logged under the file name, not thrown.
 */
package com.privavik.quablo;

final class MeasuredTask implements ValueListener<ProjectFile> {
    private final ErrorDetails context;
    private final ErrorCollector errorLog;
    private final ResultTable collector;
    private final TablePipeline sessionFactory;
    private final int limit;
    private final ValueRule filter;
    private final boolean timing;
    private final Lifecycle<ProjectFile> listener;
    private TablePipeline session;

    MeasuredTask(final TablePipeline sessionFactory, final ErrorDetails context, final ErrorCollector errorLog, final int limit, final ValueRule filter, final boolean timing, final ResultTable collector, final Lifecycle<ProjectFile> listener) {
        this.context = context;
        this.sessionFactory = sessionFactory;
        this.errorLog = errorLog;
        this.limit = limit;
        this.filter = filter;
        this.timing = timing;
        this.collector = collector;
        this.listener = listener;
    }

    @Override
    public void accept(final ProjectFile file) {
        // Clears the file's root and children first, so a file that is skipped or fails keeps no
        // results from an earlier run.
        file.setRoot(null);
        file.clearChildren();
        NamedConfig result = null;
        long currentTime = 0;
        int errors = 0;
        try {
            // Only files with status EXIST are extracted. For any other file result stays null and
            // nothing is recorded.
            if (file.getStatus() == FileStatus.EXIST) {
                final long startTime = System.currentTimeMillis();
                result = session.extract(file, filter, timing, limit, listener);
                currentTime = System.currentTimeMillis() - startTime;
            }
        } catch (final Exception e) {
            ++errors;
            errorLog.add(file.getName(), e);
        } finally {
            // Time and error count are stored only when timing is on and extraction returned a
            // result. For example, a run of 120 ms stores 120.
            if (timing && result != null) {
                result.put(SettingKey.EXECUTION_TIME, new MillisTimecode(currentTime));
                result.put(SettingKey.ERRORS_COUNT, new IntegerValue2(errors));
                // Locking on the collector serialises adds from tasks that share the same
                // ResultTable.
                synchronized (collector) {
                    collector.add(result);
                }
            }
        }
    }

    @Override
    public void begin() {
        // Each begin creates a fresh session and initialises it with the error context before any
        // file arrives.
        session = sessionFactory.newInstance();
        session.initProcessors(context, false);
    }

    @Override
    public void end() {
        try {
            // A failure during reset is logged without a file name and is not rethrown.
            session.reset();
        } catch (final Exception e) {
            errorLog.add(e);
        }
    }
}
