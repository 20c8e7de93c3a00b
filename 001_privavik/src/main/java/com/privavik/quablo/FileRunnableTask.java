/*
 * Event that wraps a ReportView together with a File and a Runnable callback, all fixed at
 * construction and exposed through getters; it performs no work itself.
 */
package com.privavik.quablo;

import java.io.File;

public final class FileRunnableTask extends ApplicationEvent<ReportView> {
    private final File file;
    private final Runnable callback;

    public FileRunnableTask(ReportView doc, File f, Runnable r) {
        super(doc);
        file = f;
        callback = r;
    }
    public File getFile() {
        return file;
    }
    public Runnable getCallback() {
        return callback;
    }


}
