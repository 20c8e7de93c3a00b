/*
 * Wraps a ContextSource as a document event's value, which ToolListener reads to choose the active
 * area.
 */
package com.privavik.quablo;

public final class ContextSourceEvent extends PdfDocumentEvent<ContextSource> {

    public ContextSourceEvent(ContextSource source) {
        super(source);
    }
}
