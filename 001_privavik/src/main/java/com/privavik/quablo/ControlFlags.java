/*
 * A package-private holder; its public int is zero until assigned.
 */
package com.privavik.quablo;

/**
 * Control flag read by {@link ImageSwapTask} and {@link ClearOnEscapeListener}.
 */
final class ControlFlags {

  public static int state;

  private ControlFlags() {
  }
}
