/*
 * Runnable that, when run, passes the captured documents list to FileImportController.loadSingle,
 * so the load can be queued and run later.
 */
package com.privavik.quablo;

import java.util.List;

class DocumentsTask implements Runnable {
    final FileImportController owner;
    private final List documents;

    DocumentsTask(final FileImportController owner, final List documents) {
        this.owner = owner;
        this.documents = documents;
    }

    public void run() {
        this.owner.loadSingle(this.documents);
    }
}
