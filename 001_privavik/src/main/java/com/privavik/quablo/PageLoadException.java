package com.privavik.quablo;

public final class PageLoadException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final Element2 element;

  public PageLoadException(final Element2 element) {
    super(element.toString());
    this.element = element;
  }

  public Element2 getElement() {
    return this.element;
  }
}
