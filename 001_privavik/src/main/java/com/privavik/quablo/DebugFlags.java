/*
 * Non-instantiable holder of one static flag, false until some code sets it.
 */
package com.privavik.quablo;

/**
 * Shared flag read by {@link GeometryUtils}.
 */
final class DebugFlags {

  static boolean enabled;

  private DebugFlags() {
  }
}
