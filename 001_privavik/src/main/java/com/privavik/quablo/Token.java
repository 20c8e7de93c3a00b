/*
 * A comparable Interval carrying a zone type, text, a NodeKind, copying and attachment of other
 * tokens.
 */
package com.privavik.quablo;

/**
 * Tokenin rajapinta.
 *
 */
public interface Token extends Interval, Comparable<Token> {

  DocumentZone type();

  String text();

  boolean isBlank();

  Token copy();

  void attach(Token item);

  void setKind(NodeKind type);

  NodeKind kind();
}
