/*
 * Runs as a controller task that applies one DocumentWrapper, built from the report view and value
 * rule, to each FileOperations handler the controller holds, and optionally gathers the files
 * those handlers list. Progress goes through the reporter in this order: finish, begin, one
 * process call at the start and one per handler, then reset. An exception ends the work and is
 * recorded against the wrapper's name. In every case, a BatchResult and a CompletionEvent carrying
 * the controller's description of the result are posted together through the sender.
 */
package com.privavik.quablo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FileCollectTask
        extends ControllerTask {

    private final Lifecycle<ProjectFile> reporter;
    private final Controller2 sender;
    private final ReportView settings;
    private final boolean recursive;
    private final ValueRule filter;
    /**
     * Stays null unless recursive is true and the collecting loop is reached; that null is handed
     * to the BatchResult as is.
     */
    private List<File> collected;

    public FileCollectTask(FileImportController controller,
            Controller2 sender, ReportView enclosing,
            boolean recursive, Lifecycle<ProjectFile> reporter,
            ValueRule filter) {
        super(controller);
        this.sender = sender;
        this.settings = enclosing;
        this.recursive = recursive;
        this.reporter = reporter;
        this.filter = filter;
    }

    @Override
    public void run() {
        DocumentWrapper template = new DocumentWrapper(settings, filter);
        ErrorCollector result = new ErrorCollector();
        try {
            reporter.finish();
            Map<PdfWorkspace, FileOperations> handlers = getController().getHandlersByPage();
            reporter.begin();
            reporter.process(null);
            for (
                    FileOperations o: handlers.values()) {
                // For each handler, the calls run in this order: removeItem, then setProperty only
                // when the controller is dirty, then updateItem and addItem.
                o.removeItem(template);
                if (getController().isDirty()) {
                    o.setProperty(getController().getSourcePath(),
                            getController().getOutputDir());
                }
                o.updateItem(template);
                o.addItem(template);
                reporter.process(null);
            }
            if (recursive) {
                // A fresh list for each run. Files from every handler are appended in the order
                // values() yields them, and duplicates across handlers are kept.
                collected = new ArrayList<File>();
                for (
                        FileOperations o2: handlers.values()) {
                    for (
                            File f: o2.listFiles()) {
                        collected.add(f);
                    }
                }
            }
        } catch (Exception exc) {
            // The first exception ends the run, so at most one error is recorded, and handlers
            // already processed are not undone.
            result.add(template.getName(), exc);
        } finally {
            // The finally block builds and posts the outcome on success and failure alike, and
            // resets the reporter only after posting.
            String message = getController().describeResult(result);
            BatchResult outcome = new BatchResult(result, message, false);
            outcome.setFiles(collected);
            CompletionEvent event = new CompletionEvent(message);
            sender.postAll(outcome, event);
            reporter.reset();
        }
    }

}
