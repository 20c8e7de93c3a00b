/*
 * Visitor that turns session events into calls on the import controller and the project store,
 * publishing results back through the controller. One piece of state links two events: a file
 * source event prepares an import task, and a later ItemsFlagEvent runs it once and drops it. The
 * other events map directly onto store or controller calls.
 */
package com.privavik.quablo;

import java.io.File;
import java.net.URL;

final class SessionEventHandler extends EmptyEventVisitor {
    /**
     * Null until a file source event arrives, and set back to null after each ItemsFlagEvent.
     */
    private Runnable pendingTask;
    private final FileImportController engine;
    private final ProjectStore documentSource;

    public SessionEventHandler(FileImportController engine, ProjectStore documentSource) {
        this.engine = engine;
        this.documentSource = documentSource;
    }

    @Override
    public void handle(FileSourceOptions event) {
        File[] files = event.getValue();
        pendingTask = engine.importFiles(files, event.getExclusions(), event.isDryRun(),
                event.isIncludeDirectories(), event.isFollowLinks(), event.getFilters(),
                event.getRotation(), event.isIncludeFiles());
    }

    @Override
    public void handle(ReportViewArrayEvent event) {
        engine.applyRegions(event);
    }

    @Override
    public void handle(BooleanValue3 event) {
        boolean created = documentSource.createProject();
        // The controller is reset only when a project was created, but the outcome, true or false,
        // is published either way.
        if (created) {
            engine.reset();
        }
        engine.publish(new BooleanEvent2(created));
    }

    @Override
    public void handle(ItemsFlagEvent event) {
        if (pendingTask != null) {
            pendingTask.run();
        }
        // The task is cleared even when nothing was pending, so a second ItemsFlagEvent without a
        // new file source does nothing.
        pendingTask = null;
    }

    @Override
    public void handle(TextValue event) {
        // The new named project becomes a selection, which is published as an ItemsFlagEvent with
        // its flag set to true.
        NamedSet selection = documentSource.createNamedProject(event.getValue());
        ItemList2 itemList = engine.createSelection(selection);
        ItemsFlagEvent flagEvent = new ItemsFlagEvent(itemList, true);
        engine.publish(flagEvent);
    }

    @Override
    public void handle(DocumentRequest event) {
        // Each command value is tested separately; OPEN scans the files using the request's
        // listener, page ranges, pages and password.
        if (event.getValue() == CommandType.OPEN) {
            engine.scanFiles(event.getFiles(), event.getListener(), event.getPageRanges(), event.getPages(), event.getPassword());
        }
        if (event.getValue() == CommandType.REOPEN_CORPUS) {
            engine.exportAll();
            if (FileImportController.mode == 0) {
                return;
            }
        }
        if (event.getValue() == CommandType.SET_CONFIGURATION) {
            engine.setListener(event.getSource());
        }
    }

    @Override
    public void handle(FileItem2 event) {
        documentSource.load(event.getValue());
    }

    @Override
    public void handle(UrlSource event) {
        URL[] urls = event.getValue();
        engine.downloadAll(urls, event.isRecursive());
    }

    @Override
    public void handle(ItemArrayHolder event) {
        for (ReportView item : event.getValue()) {
            engine.unregisterItem(item);
        }
    }

    @Override
    public void handle(FileEvent event) {
        NamedSet selection = documentSource.save(event.getValue());
        ItemList2 itemList = engine.createSelection(selection);
        ReferenceSetting setting = new ReferenceSetting(itemList);
        engine.publish(setting);
    }

    @Override
    public void handle(DocumentIterableTask event) {
        // When saveSelection returns false, the task is marked done here.
        if (!engine.saveSelection(event.getValue(), event.isReverse())) {
            event.markDone();
        }
    }

    @Override
    public void handle(FileRequest event) {
        // Publishes the current project's name together with whether the store has a file.
        String name = documentSource.getProject().getName();
        boolean hasFile = documentSource.hasFile();
        FlaggedString flagged = new FlaggedString(name, hasFile);
        engine.publish(flagged);
    }
}
