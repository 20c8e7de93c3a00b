package com.privavik.quablo;

final class ReportViewEventWriter extends ListItemProcessor<ReportViewEvent> {
    @Override
    public void visit(final ActionHandler2 handler, final ReportViewEvent event) {
        handler.handleReportViewEvent(event);
    }
}
