/*
 * Callback contract that receives Errors and RuntimeExceptions through separate methods.
 */
package com.privavik;

public interface ExceptionHandler {
    void handleError(Error e);
    void handleRuntimeError(RuntimeException e);
}
