package com.privavik.quablo;

/**
 * Event carrying error details.
 */
public final class DocumentEvent extends ApplicationEvent<ErrorDetails> {

  /**
   * Instantiates an error event.
   *
   * @param documentError the error details
   */
  public DocumentEvent(ErrorDetails documentError) {
    super(documentError);
  }
}
