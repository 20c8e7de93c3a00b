/*
 * Wraps a page-count lookup on a PdfDocumentHolder as a Callable, so it can run on an executor; an
 * exception from getNumPages2 reaches whoever reads the result.
 */
package com.privavik.quablo;

import java.util.concurrent.Callable;

class PageCountTask implements Callable<Integer> {

    PageCountTask(PdfDocumentHolder target) {
        this.holder = target;
    }

    @Override
    public Integer call() throws Exception {
        return holder.getNumPages2();
    }

    final PdfDocumentHolder holder;
}
