/*
 * Builds a PdfDocumentHolder for a ReportView by opening a File at the view's path with the owning
 * cache's context, and keeps the view with the holder.
 */
package com.privavik.quablo;

import java.io.File;

class FileLoader implements com.privavik.Computable<ReportView, PdfDocumentHolder> {
    final PageImageCache owner;

    FileLoader(final PageImageCache cache) {
        this.owner = cache;
    }

    @Override
    public PdfDocumentHolder compute(final ReportView view) throws InterruptedException {
        final File file = new File(view.getPath());
        return new PdfDocumentHolder(file, PageImageCache.getContext(this.owner), view);
    }
}
