/*
 * Base for named values whose event kind is DOCUMENTS_PROCESSING_EVENT; subclasses need to supply
 * only the wrapped value.
 */
package com.privavik.quablo;

public abstract class ProcessingValue<T> extends NamedValue2<T> {

    public ProcessingValue(T value) {
        super(value);
    }

    @Override
    public EventType getKind() {
        return EventType.DOCUMENTS_PROCESSING_EVENT;
    }
}
