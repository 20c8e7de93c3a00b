package com.privavik.quablo;

import java.util.List;

class DocumentsTask implements Runnable {
    final DocumentProcessor owner;
    private final List documents;

    DocumentsTask(final DocumentProcessor owner, final List documents) {
        this.owner = owner;
        this.documents = documents;
    }

    public void run() {
        this.owner.processItems(this.documents);
    }
}
