package com.privavik.quablo;

final class ErrorHandlingCallback implements TaskCallback {

  final DocumentPanel documentPanel;

  private ErrorHandlingCallback(final DocumentPanel documentPanel) {
    this.documentPanel = documentPanel;
  }

  @Override public void onDone() {
  }

  @Override public void onFailure(final Exception exception) {
    final CorpusResource request = documentPanel.request;
    throw new ListMessageException(request.getLocations());
  }

  @Override public void onStart() {
    documentPanel.showDocument();
    documentPanel.controller.postAll(new FieldRequest(documentPanel.request));
  }
}
