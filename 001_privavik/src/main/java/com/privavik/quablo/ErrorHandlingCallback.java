/*
 * Task callback tied to a document panel: on start it shows the document and posts a FieldRequest
 * for it, on failure it throws a FormattedException naming the document's path, and on completion
 * it does nothing.
 */
package com.privavik.quablo;

final class ErrorHandlingCallback implements TaskCallback {

  final DocumentPanel documentPanel;

  private ErrorHandlingCallback(final DocumentPanel documentPanel) {
    this.documentPanel = documentPanel;
  }

  ErrorHandlingCallback(final DocumentPanel documentPanel, final ErrorHandlingCallback unused) {
    this(documentPanel);
  }

  @Override public void onDone() {
  }

  @Override public void onFailure(final Exception exception) {
    final ReportView request = documentPanel.document;
    throw new FormattedException(request.getPath());
  }

  @Override public void onStart() {
    documentPanel.showDocument();
    documentPanel.controller.postAll(new FieldRequest(documentPanel.document));
  }
}
