package com.privavik.quablo;

import java.util.List;

public final class ResultEvent extends ApplicationEvent<List<PdfWorkspace>> {

    private final DataSource2 source;

    public ResultEvent(final DataSource2 source, final List<PdfWorkspace> events) {
        super(events);
        this.source = source;
    }

    public DataSource2 getSource() {
        return source;
    }

}
