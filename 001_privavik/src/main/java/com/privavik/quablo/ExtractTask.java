/*
 * Runs one extraction batch over a set of project files and reports the outcome. run processes the
 * files in parallel on the controller's executor, collecting errors and progress as it goes. It
 * then publishes a BatchResult carrying this task's ResultTable and selection, plus a
 * CompletionEvent, through the dispatcher. Finally it sorts files into ones to queue again and
 * ones to mark completed, using the table's per-file statistics and hasOverlap's image-table test.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ExtractTask extends ControllerTask {

    /**
     * forceOcr, workerCount and changeRule are kept under the shorter names force, limit and rule.
     */
    public ExtractTask(FileImportController controller,
                       TablePipeline pipeline,
                       Controller2 dispatcher,
                       boolean forceOcr,
                       Collection<ProjectFile> items,
                       int workerCount,
                       ValueRule changeRule,
                       Plotter<ProjectFile> plotter) {
        super(controller);
        this.pipeline = pipeline;
        this.dispatcher = dispatcher;
        this.force = forceOcr;
        this.items = items;
        this.limit = workerCount;
        this.rule = changeRule;
        this.plotter = plotter;
    }

    @Override
    public void run() {
        ErrorCollector errors = new ErrorCollector();
        FileImportController controller = getController();
        // The tracker wraps the caller's plotter and gets items.size() * 7 as its total, so three
        // files give 21; the same tracker goes to both the task factory and the parallel loop.
        RateTracker<ProjectFile> plotter = new RateTracker<ProjectFile>(this.plotter,
                items.size() * 7
        );
        // This task itself is passed to NetworkTaskFactory with the controller, the error
        // collector and the tracker; the summary message below is built after this call returns,
        // from whatever the collector then holds.
        controller.getExecutor().forEachParallel(items, new NetworkTaskFactory(this, controller, errors, plotter), plotter);
        String message = controller.describeResult(errors);
        BatchResult result = new BatchResult(errors, message, true);
        // The result carries the same ResultTable instance that the requeue loop reads further
        // down.
        result.setOptions(table);
        Set<ReportView> selection = new HashSet<>();
        // Files the controller has no key for are left out, and the set drops duplicate keys.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ProjectFile file = (ProjectFile) iterator.next();
            ReportView fileItem = controller.getKey(file);
            if (fileItem == null) {
                continue;
            }
            selection.add(fileItem);
        }
        // If the controller's selected item was part of this batch, a GridResult with no value is
        // sent before the batch result.
        if (items.contains(controller.getSelectedItem())) {
            dispatcher.dispatchAll(new GridResult(null));
        }
        result.setSelection(selection);
        CompletionEvent completionEvent = new CompletionEvent(message);
        dispatcher.dispatchAll(result, completionEvent);
        List<ProjectFile> unProcessed = new ArrayList<>();
        List<ProjectFile> processed = new ArrayList<>();
        // A file counts as completed when it is unmodified and hasOverlap finds a large enough
        // image touching a table on one of its entries.
        for (Iterator fileIterator = items.iterator(); fileIterator.hasNext(); ) {
            ProjectFile file = (ProjectFile) fileIterator.next();
            if (!file.isModified() && hasOverlap(file)) {
                processed.add(file);
            }
        }
        // For each table row whose FOUND_TABLES value equals 0, the first unmodified, writable
        // file whose canonical path equals the row's version is queued again; the break limits
        // this to one file per row.
        for (Iterator configIterator = table.getConfigs().iterator(); configIterator.hasNext(); ) {
            NamedConfig config = (NamedConfig) configIterator.next();
            if (config.get(SettingKey.FOUND_TABLES).getValue().equals(0)) {
                for (Iterator candidateIterator = items.iterator(); candidateIterator.hasNext(); ) {
                    ProjectFile file = (ProjectFile) candidateIterator.next();
                    if (!file.isModified() && !file.isReadOnly() && file.getCanonicalPath().equals(config.getVersion())) {
                        unProcessed.add(file);
                        break;
                    }
                }
            }
        }
        // Both lists reach the controller only after all events have been dispatched.
        controller.addPending(unProcessed);
        controller.addCompleted(processed);
    }

    /**
     * Returns true as soon as one qualifying image on any entry can merge with a table token, and
     * false if none can; entries without images skip the table lookup.
     */
    private boolean hasOverlap(ProjectFile file) {
        for (int i = 0, pages = file.getEntryCount(); i < pages; i++) {
            SortedItemSet images = file.getEntry(i).lookup(DocumentZone.IMAGE);
            if (images.size() > 0) {
                SortedItemSet tables = file.getEntry(i).lookup(DocumentZone.TABLE);
                for (Iterator iterator = images.iterator(); iterator.hasNext(); ) {
                    // An image passes when it is at least 20 wide and over 6 high, or at least 6
                    // wide and over 20 high: 25×5 fails both tests, while 10×30 passes the second.
                    Token image = (Token) iterator.next();
                    // images that are too small are skipped
                    if ((image.getWidth() >= 20 && image.getHeight() > 6) || (image.getWidth() >= 6 && image.getHeight() > 20)) {
                        for (Iterator tableIterator = tables.iterator(); tableIterator.hasNext(); ) {
                            Token table = (Token) tableIterator.next();
                            if (table.canMerge(image)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    final TablePipeline pipeline;
    final int limit;
    final boolean force;
    private final Controller2 dispatcher;
    private final Collection<ProjectFile> items;
    private final Plotter<ProjectFile> plotter;
    final ValueRule rule;
    /**
     * Each task gets a fresh table; run attaches it to the BatchResult and then scans its configs
     * for rows with no tables found.
     */
    final ResultTable table = new ResultTable();
}
