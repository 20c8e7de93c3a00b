/*
 * Passes a ReportViewEvent to the ActionHandler2 overload for that type. WriterDispatcher
 * registers it under ReportViewEvent.
 */
package com.privavik.quablo;

final class ReportViewEventWriter extends ListItemProcessor<ReportViewEvent> {
    @Override
    public void dispatch(final ActionHandler2 handler, final ReportViewEvent event) {
        handler.handle(event);
    }
}
