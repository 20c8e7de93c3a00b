package com.privavik.quablo;

/**
 * Takaisinkutsu, joka käsittelee FieldBinding-olion.
 */
public interface ItemCallback {
  void accept(FieldBinding<?> field);
}
