package com.privavik;

public class RuntimeFailure extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>RuntimeFailure</code> with {@code null} as its error detail message.
   */
  public RuntimeFailure() {
    super();
  }

  /**
   * Constructs a <code>RuntimeFailure</code> with the specified detail message.
   * 
   * @param message the detail message
   */
  public RuntimeFailure(final String message) {
    super(message);
  }

  /**
   * Constructs a RuntimeFailure with the specified detail message and nested exception.
   * 
   * @param message the detail message
   * @param cause the nested exception
   */
  public RuntimeFailure(final String message, final Throwable cause) {
    super(message, cause);
  }

  /**
   * Constructs a RuntimeFailure with the specified cause and a detail message of {@code (cause==null ?
   * null : cause.toString())} (which typically contains the class and detail message of {@code cause}).
   * 
   * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method).
   */
  public RuntimeFailure(final Throwable cause) {
    super(cause);
  }
}
