/*
 * When run, passes the stored document list to the owner's processItems, so that work can be
 * handed to a thread or executor.
 */
package com.privavik.quablo;

import java.util.List;

/**
 * Processes a collection of documents.
 */
class DocumentsTask2 implements Runnable {
    final FileImportController owner;
    private final List documents;

    DocumentsTask2(FileImportController owner, List documents) {
        this.owner = owner;
        this.documents = documents;
    }

    @Override
    public void run() {
        this.owner.processItems(documents);
    }
}
