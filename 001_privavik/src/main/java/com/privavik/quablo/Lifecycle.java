package com.privavik.quablo;

/**
 * Elinkaarirajapinta, joka käsittelee T-tyyppisiä kohteita.
 */
public interface Lifecycle<T> extends Checkable {

  /**
   * Oletustoteutus.
   */
  static final Lifecycle<ProjectFile> NONE = new NoOpListener2();

  void reset();

  void process(T source);

  void begin();

  void finish();
}
