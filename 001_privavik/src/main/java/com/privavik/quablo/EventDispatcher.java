/*
 * Receives application events visitor-style, with one handle overload per event class. A forwarder
 * that knows an event's concrete type, such as WrapperEventDispatcher, can call handle and let the
 * compiler pick the overload. Besides the single-event overloads, it also takes a selection call
 * and a finish call.
 */
package com.privavik.quablo;

public interface EventDispatcher extends ModelProvider {

    void handle(CallbackEvent entity);

    void handle(TextMessage entity);

    void handle(ValueEvent entity);

    void handle(LoadResultEvent entity);

    void handle(RuleEvent entity);

    void handle(TextFilterSpec entity);

    void handle(CompletionEvent entity);

    void handle(BatchResult entity);

    void handle(ErrorDetailsEvent entity);

    void handle(PresenceResult entity);

    void handle(BooleanValue entity);

    void handle(TableRequest entity);

    void handle(BooleanValue2 entity);

    void handle(RequestMessage entity);

    void handle(ResultEvent entity);

    void handle(ParameterEvent entity);

    void handle(BooleanEvent entity);

    void handle(RotatedPageSpec entity);

    void handle(FileItem entity);

    void handle(BatchSelection entity);

    void handle(BooleanResult entity);

    void handle(BooleanSetting entity);

    void handle(IntegerValue4 entity);

    void handle(RectangleItem entity);

    void handle(BooleanValue4 entity);

    void handle(IndexedEvent2 entity);

    void handle(DocumentEvent entity);

    void handle(FileRunnableTask entity);

    void handle(NamedPageList entity);

    void handle(RunnableMessage entity);

    void handle(IntegerValue entity);

    /**
     * Unlike the other handle methods, this one takes a selection scope, a rule, a count and any
     * number of views rather than one event object.
     */
    void handle(SelectionScope engine, ValueRule rule, int count, ReportView... views);

    void finish();

    void handle(PageRequestEvent entity);

    void handle(GridResult entity);
}
