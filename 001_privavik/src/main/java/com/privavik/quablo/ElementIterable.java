/*
 * A type that can be iterated over its PdfWorkspace elements.
 */
package com.privavik.quablo;

public abstract interface ElementIterable extends Iterable<PdfWorkspace> {}
