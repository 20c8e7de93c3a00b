/*
 * Holds one package-private static flag. The private constructor blocks any instances.
 */
package com.privavik.quablo;

/**
 * Shared flag read by {@link LookupKey}.
 */
final class SharedFlags {

  static boolean toggled;

  private SharedFlags() {
  }
}
