/*
 * A ViewEventListener whose refresh, clearView and handle overloads all have empty bodies, so
 * events reaching it are ignored and a subclass can override just the overloads it needs. Only
 * getModel does anything, returning the document corpus event kind.
 */
package com.privavik.quablo;

public class EmptyEventVisitor implements ViewEventListener {
   @Override
   public void refresh() {
   }

   @Override
   public EventType getModel() {
      // Not final, so a subclass may report another kind while keeping the empty handlers.
      return EventType.DOCUMENT_CORPUS_EVENT;
   }

   @Override
   public void handle(FileSourceOptions options) {
   }

   @Override
   public void handle(ReportViewArrayEvent item) {
   }

   @Override
   public void handle(BooleanValue3 value) {
   }

   @Override
   public void handle(BooleanEvent2 event) {
   }

   @Override
   public void handle(ItemsFlagEvent event) {
   }

   @Override
   public void handle(ReferenceSetting setting) {
   }

   @Override
   public void handle(TextValue value) {
   }

   @Override
   public void handle(DocumentRequest request) {
   }

   @Override
   public void handle(FileItem2 item) {
   }

   @Override
   public void handle(UrlSource source) {
   }

   @Override
   public void handle(ItemArrayHolder holder) {
   }

   @Override
   public void handle(FlaggedString value) {
   }

   @Override
   public void handle(FileEvent event) {
   }

   @Override
   public void handle(DocumentIterableTask task) {
   }

   @Override
   public void handle(FileRequest request) {
   }

   @Override
   public void clearView() {
   }
}
