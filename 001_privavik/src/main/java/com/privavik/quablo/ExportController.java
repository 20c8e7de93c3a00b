/*
 * Builds layout indexes from the grid zones of a project's pages and hands them to a
 * TablePipeline, which exports them to one document, to every document, or to every page of every
 * document. After that it saves the modified project items and runs an optional callback. render
 * and exportTo are the two entry points: render takes the layout from a document in the project,
 * while exportTo loads it from a file, and both then route by scope to the pipeline. A set of
 * documents records which ones showPage has already prepared, and bulk exports clear it so that
 * later showPage calls prepare each document again.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ExportController provides methods for exporting project documents.
 */
public final class ExportController {
    final FileImportController project;
    final Controller2 view;
    private final Controller worker;
    final TablePipeline renderer;
    /**
     * Documents whose processors and templates showPage has already applied; showPage skips them
     * until clearDirty, a bulk render, or renderPage for that document removes them.
     */
    private final Set<ProjectFile> dirtyItems;
    /**
     * Label key shown when a single-document export returns false.
     */
    private static final String errorMessage = decode(encode(""));

    public ExportController(FileImportController controller, TablePipeline aligner, Controller2 view,
                            Controller worker) {
        this.renderer = aligner;
        this.project = controller;
        this.view = view;
        this.worker = worker;
        this.dirtyItems = new HashSet<ProjectFile>();
    }

    /**
     * Each GRID item must be both a Token and a GridLayer, or the casts throw ClassCastException.
     * A TableGrid copy supplies real column and row counts; anything else becomes a 1 by 1 text
     * area.
     */
    private static void addLayoutItems(ResultIndex layout, PageState document) {
        for (Object item : document.lookup(DocumentZone.GRID)) {
            Token element = (Token) item;
            ElementGroup table;
            if (element.copy() instanceof TableGrid) {
                table = new ElementGroup(element.getStart(), element.getEnd(), document.getWidth(),
                        ElementKind.TABLE_GRID,
                        ((TableGrid) element.copy()).getColumnCount(), ((TableGrid) element.copy()).getRowCount());
            } else {
                table = new ElementGroup(element.getStart(), element.getEnd(), document.getWidth(),
                        ElementKind.TEXT_AREA, 1, 1);
            }
            // Horizontal lines are added to the group before vertical ones, each as a
            // LineConnection built from the shape's raw start and end.
            for (Object horizontal : ((GridLayer) element).getLines(Orientation2.HORIZONTAL)) {
                LineShape horizontalLine = (LineShape) horizontal;
                table.addMember(new LineConnection(horizontalLine.getStart(), horizontalLine.getEnd(),
                        Orientation2.HORIZONTAL));
            }
            for (Object vertical : ((GridLayer) element).getLines(Orientation2.VERTICAL)) {
                LineShape verticalLine = (LineShape) vertical;
                table.addMember(new LineConnection(verticalLine.getStart(), verticalLine.getEnd(),
                        Orientation2.VERTICAL));
            }
            layout.addEntry(table);
        }
    }

    /**
     * Exports the layout of the given <code>quablo</code> according to <code>documentScope</code>.
     *
     * @param quablo        The selected quablo.
     * @param documentScope Whether the layout is applied to the whole corpus, to the document
     *                      or to all pages of all documents.
     * @param onSuccess     The callback run afterwards; may be {@code null}.
     * @param range         The pages to take the layout from, or {@code null} for all pages.
     */
    void render(ReportView quablo, CorpusKind documentScope, Runnable onSuccess, SelectionRequest range) {
        // Clearing the set before exporting makes showPage prepare every document afresh
        // afterwards.
        dirtyItems.clear();
        ProjectFile document = project.findItem(quablo);
        // The layout comes only from the selected document, even when it is then applied across
        // the whole corpus.
        ResultIndex layout = buildLayout(document, range);
        if (documentScope == CorpusKind.CORPUS) {
            renderer.exportPages(layout, project.getItems());
        } else if (documentScope == CorpusKind.DOCUMENT) {
            // Only this branch checks the pipeline's result; the all-pages loop below ignores the
            // value each call returns.
            if (!renderer.exportDocument(layout, document, true, range)) {
                UiHelper.showMessage(Labels.getLabel(errorMessage));
            }
        } else if (documentScope == CorpusKind.CORPUS_ALL_PAGES) {
            for (Object item : project.getItems()) {
                ProjectFile quablo2 = (ProjectFile) item;
                renderer.exportDocument(layout, quablo2, false, range);
            }
        }
        // Saving and the callback happen for every scope, including one that matches none of the
        // branches, in which case nothing is exported.
        project.saveModified();
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    void renderAllPages(ResultIndex layout) {
        // The range spans the layout's lowest to highest key, so each document is exported over
        // the key span the layout holds.
        final SelectionRequest range = new SelectionRequest(layout.minKey(), layout.maxKey(), 0, -1, 0);
        dirtyItems.clear();
        for (Object item : project.getItems()) {
            ProjectFile quablo = (ProjectFile) item;
            renderer.exportDocument(layout, quablo, false, range);
        }
    }

    void renderDocuments(ResultIndex layout) {
        dirtyItems.clear();
        NamedSet quablos = project.getItems();
        renderer.exportPages(layout, quablos);
    }

    void renderPage(ResultIndex layout, ProjectFile quablo) {
        // Only this document is dropped from the set, so the next showPage for it runs its
        // preparation again while the others stay prepared.
        dirtyItems.remove(quablo);
        renderer.exportPages(layout, Collections.singletonList(quablo));
    }

    void showPage(final ProjectFile quablo, boolean keepFoodValue) {
        // Preparation runs at most once per document until the document leaves the set;
        // keepFoodValue is passed straight to initProcessors.
        if (!dirtyItems.contains(quablo)) {
            renderer.initProcessors(project.getProfile(), keepFoodValue);
            renderer.applyTemplates(quablo);
            renderer.reset();
            dirtyItems.add(quablo);
        }
    }

    void clearDirty() {
        dirtyItems.clear();
    }

    /**
     * Static, so it never touches the dirty set. A null range reads every page; otherwise it reads
     * indices first to last inclusive, so first 2 and last 4 read pages 2, 3 and 4, and a last
     * index below the first reads none.
     */
    static ResultIndex buildLayout(ProjectFile document, SelectionRequest range2) {
        ResultIndex layout = new ResultIndex();
        if (range2 == null) {
            for (Object page : document) {
                addLayoutItems(layout, (PageState) page);
            }
        } else {
            for (int i = range2.getFirstIndex(); i < range2.getLastIndex() + 1; i++) {
                addLayoutItems(layout, document.getEntry(i));
            }
        }
        // setSource is called only when the document has a root.
        if (document.getRoot() != null) {
            layout.setSource(document.getRoot());
        }
        return layout;
    }

    /**
     * <p>Export asynchronously the given <code>ReportView</code>
     * into the destination <code>File</code>.</p>
     *
     * @param quablo     The <code>ReportView</code> that must be exported.
     * @param file       The destination <code>File</code>.
     * @param onComplete onComplete is the callback after the save has been executed
     */
    void exportAsync(ReportView quablo, File file, final Runnable onComplete) {
        TextFilterSpec evt = new TextFilterSpec();
        // The view is sent a TextFilterSpec event first; the save itself runs as a
        // SaveDocumentTask on the worker, which receives this controller, the view, the target
        // file and the callback.
        view.dispatchAll(evt);
        worker.execute(new SaveDocumentTask(this, quablo, file, onComplete));
    }

    void exportTo(final File src, final Runnable onNext, final ExportScope scope, final ReportView quablo) {
        // The layout comes from the source file rather than from a project document. A null scope
        // makes the switch below throw NullPointerException after the file has been loaded.
        ResultIndex layout = renderer.loadDocument(src);
        switch (scope) {
            case ALL_DOCUMENTS:
                renderDocuments(layout);
                break;
            case CURRENT_DOCUMENT:
                renderPage(layout, project.findItem(quablo));
                break;
            case ALL_PAGES_ALL_DOCUMENTS:
                renderAllPages(layout);
                break;
        }
        // Saving and the callback follow every scope the switch handles.
        project.saveModified();
        if (onNext != null) {
            onNext.run();
        }
    }


    /**
     * Turns the string into a char array and XORs the char with 33 only when there is exactly one.
     */
    private static char[] encode(String chars) {
        char[] _chars = chars.toCharArray();
        if (_chars.length == 1)
            _chars[0] ^= 33;
        return _chars;
    }


    /**
     * XORs each char in place with a key chosen by its index modulo 5, then returns the interned
     * string built from the result.
     */
    private static String decode(char[] chars) {
        for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
            chars[i] ^= (char) ((i) % 5 == 1 ? 34 : (i) % 5 == 2 ? 70 : i % 5 == 3 ? 25 : i % 5 == 4 ? 33 : 31);
        }
        return new String(chars).intern();
    }
}
