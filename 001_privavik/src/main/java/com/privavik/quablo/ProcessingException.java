package com.privavik.quablo;

/**
 * Wraps a throwable, optionally with a description.
 */
public final class ProcessingException extends ApplicationErrorEvent<Throwable> {

  /**
   * Instantiates a new processing exception.
   *
   * @param cause the cause
   */
  public ProcessingException(Throwable cause) {
    super(cause);
  }

  /**
   * Instantiates a new processing exception.
   *
   * @param cause the cause
   * @param description the description
   */
  public ProcessingException(Throwable cause, String description) {
    super(cause, description);
  }
}
