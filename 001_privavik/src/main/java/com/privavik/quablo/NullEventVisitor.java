package com.privavik.quablo;

/**
 * Null implementation of {@link EventDispatcher} that ignores events.
 */
public class NullEventVisitor implements EventDispatcher {

    public static boolean active;

    @Override
    public void handle(final CallbackEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final TextMessage event) {
        // Do nothing.
    }

    @Override
    public void handle(final ValueEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final LoadResultEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final RuleEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final TextFilterSpec event) {
        // Do nothing.
    }

    @Override
    public void handle(final CompletionEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final BatchResult event) {
        // Do nothing.
    }

    @Override
    public EventType getModel() {
        return EventType.APPLICATION_EVENT;
    }

    @Override
    public void handle(final PageRequestEvent event) {
        // No OP
    }

    @Override
    public void handle(final ErrorDetailsEvent event) {
        // Nothing to do.
    }

    @Override
    public void handle(final PresenceResult event) {
        // Nothing to do.
    }

    @Override
    public void handle(final BooleanValue event) {
        // Nothing to do.
    }

    @Override
    public void handle(final TableRequest event) {
        // No OP
    }

    @Override
    public void handle(final BooleanValue2 event) {
        // Nothing to do.
    }

    @Override
    public void handle(final RequestMessage event) {
        // Do nothing.
    }

    @Override
    public void handle(final ResultEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final ParameterEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final BooleanEvent event) {
        // No OP
    }

    @Override
    public void handle(final RotatedPageSpec event) {
        // No OP
    }

    @Override
    public void handle(final GridResult event) {
        // Do nothing.
    }

    @Override
    public void handle(final FileItem event) {
        // Do nothing.
    }

    @Override
    public void handle(final BatchSelection event) {
        // Do nothing.
    }

    @Override
    public void handle(final BooleanResult event) {
        // Do nothing.
    }

    @Override
    public void handle(final BooleanSetting event) {
        // Do nothing.
    }

    @Override
    public void handle(final IntegerValue4 event) {
        // Do nothing.
    }

    @Override
    public void handle(final RectangleItem event) {
        // Do nothing.
    }

    @Override
    public void handle(final BooleanValue4 event) {
        // Nothing to do.
    }

    @Override
    public void handle(final IndexedEvent2 event) {
        // Do nothing.
    }

    @Override
    public void handle(final DocumentEvent event) {
        // Do nothing.
    }

    @Override
    public void handle(final FileRunnableTask event) {
        // Do nothing.
    }

    @Override
    public void handle(final NamedPageList event) {
        // Do nothing.
    }

    @Override
    public void handle(final RunnableMessage event) {
        // Do nothing.
    }

    @Override
    public void handle(final IntegerValue event) {
        // Do nothing.
    }

    @Override
    public void handle(final SelectionScope scope, final ValueRule first, final int index, final ReportView... selection) {
        // Do nothing.
    }

    @Override
    public void finish() {
        // Do nothing.
    }
}
