/*
 * Unchecked exception that carries an ErrorCollector; its message is the collector's toString,
 * taken at construction.
 */
package com.privavik.quablo;

public final class PageLoadException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final ErrorCollector element;

  public PageLoadException(final ErrorCollector element) {
    // A null collector fails here with NullPointerException before the field is set.
    super(element.toString());
    this.element = element;
  }

  public ErrorCollector getElement() {
    return this.element;
  }
}
