/*
 * Holds one public static int. The private constructor blocks any instances.
 */
package com.privavik.quablo;

/**
 * Flow flag read by {@link FilteringView}.
 */
final class ViewFlags {

  public static int altFlow;

  private ViewFlags() {
  }
}
