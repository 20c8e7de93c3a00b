/*
 * Non-instantiable holder of one static int, zero until some code sets it.
 */
package com.privavik.quablo;

/**
 * Flow flag read by {@link PasswordDialog2}.
 */
final class FlowFlags {

  public static int value;

  private FlowFlags() {
  }
}
