/*
 * Callback interface for view components that extends ModelProvider. It has one handle overload
 * per event type, chosen by the event's static type at the call site. refresh and clearView take
 * no event.
 */
package com.privavik.quablo;

public interface ViewEventListener extends ModelProvider  {
    public void handle(FileSourceOptions event);
    public void handle(ReportViewArrayEvent event);
    public void handle(BooleanValue3 event);
    public void handle(BooleanEvent2 event);
    public void handle(ItemsFlagEvent event);
    public void refresh();
    public void handle(ReferenceSetting event);
    public void handle(TextValue event);
    public void handle(DocumentRequest event);
    public void clearView();
    public void handle(FileItem2 event);
    public void handle(UrlSource event);
    public void handle(ItemArrayHolder event);
    public void handle(FlaggedString event);
    public void handle(FileEvent event);
    public void handle(DocumentIterableTask event);
    public void handle(FileRequest event);
}
