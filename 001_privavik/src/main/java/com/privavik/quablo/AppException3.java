/*
 * ApplicationException subtype whose two constructors forward key, message and the optional cause
 * unchanged.
 */
package com.privavik.quablo;

public class AppException3 extends ApplicationException {
  public AppException3(String key, String message) {
    super(key, message);
  }

  public AppException3(String key, String message, Throwable cause) {
    super(key, message, cause);
  }
}
