/*
 * Event that carries a File together with a callback and an ExportScope, all fixed at
 * construction. The ReportView node is null until setNode attaches one.
 */
package com.privavik.quablo;

import java.io.File;

public final class FileItem extends ApplicationEvent<File> {
    private ReportView node;
    private final Runnable callback;
    private final ExportScope listener;

    public FileItem(final File file, final Runnable callback, final ExportScope listener) {
        super(file);
        this.callback = callback;
        this.listener = listener;
    }

    public ReportView getNode() {
        return node;
    }

    public Runnable getCallback() {
        return callback;
    }

    public ExportScope getListener() {
        return listener;
    }

    public void setNode(final ReportView node) {
        this.node = node;
    }
}
