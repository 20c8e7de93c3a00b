/*
 * Event carrying a set of ReportView documents, a reverse flag fixed at construction, and a done
 * flag that starts false and stays true once markDone is called.
 */
package com.privavik.quablo;

public final class DocumentIterableTask extends DocumentCorpusEvent<Iterable<ReportView>> {
    private final boolean reverse;
    private boolean done = false;

    public DocumentIterableTask(Iterable<ReportView> docs, boolean reverse)  {
        super(docs);
        this.reverse = reverse;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isDone() {
        return done;
    }
    public void markDone() {
        done = true;
    }
}
