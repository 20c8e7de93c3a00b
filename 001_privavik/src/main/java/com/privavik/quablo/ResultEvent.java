/*
 * Event whose ApplicationEvent payload is a list of PdfWorkspace, with a RequestType kept
 * alongside it and returned by getSource.
 */
package com.privavik.quablo;

import java.util.List;

public final class ResultEvent extends ApplicationEvent<List<PdfWorkspace>> {

    private final RequestType source;

    public ResultEvent(final RequestType source, final List<PdfWorkspace> events) {
        super(events);
        this.source = source;
    }

    public RequestType getSource() {
        return source;
    }

}
