package com.privavik.quablo;

/**
 * Declares the four lifecycle operations: start, stop, pause and resume.
 */
public interface Lifecycle2 {
  public void start();
  public void stop();
  public void pause();
  public void resume();
}
