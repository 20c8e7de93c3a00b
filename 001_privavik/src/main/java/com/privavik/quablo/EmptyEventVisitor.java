package com.privavik.quablo;

public class EmptyEventVisitor implements ViewEventListener {
   @Override
   public void refresh() {
   }

   @Override
   public EventType getKind() {
      return EventType.DOCUMENT_CORPUS_EVENT;
   }

   @Override
   public void handleFileSourceOptions(FileSourceOptions options) {
   }

   @Override
   public void handleReportViewArrayItem(ReportViewArrayItem item) {
   }

   @Override
   public void handleBooleanValue(BooleanValue3 value) {
   }

   @Override
   public void handleBooleanEvent(BooleanEvent2 event) {
   }

   @Override
   public void handleItemsFlagEvent(ItemsFlagEvent event) {
   }

   @Override
   public void handleReferenceSetting(ReferenceSetting setting) {
   }

   @Override
   public void handleTextValue(TextValue value) {
   }

   @Override
   public void handleDocumentRequest(DocumentRequest request) {
   }

   @Override
   public void handleFileItem(FileItem2 item) {
   }

   @Override
   public void handleUrlSource(UrlSource source) {
   }

   @Override
   public void handleItemArrayHolder(ItemArrayHolder holder) {
   }

   @Override
   public void handleFlaggedString(FlaggedString value) {
   }

   @Override
   public void handleFileEvent(FileEvent event) {
   }

   @Override
   public void handleReportViewIterableTask(ReportViewIterableTask task) {
   }

   @Override
   public void handleFileRequest(FileRequest request) {
   }

   @Override
   public void clearView() {
   }
}
