/*
 * Exception that passes a message, a cause or both straight to the matching AppException
 * constructor.
 */
package com.privavik;

public class StorageException extends AppException {

  private static final long serialVersionUID = 1L;

  public StorageException(final Throwable cause) {
    super(cause);
  }

  public StorageException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public StorageException(final String message) {
    super(message);
  }

}
