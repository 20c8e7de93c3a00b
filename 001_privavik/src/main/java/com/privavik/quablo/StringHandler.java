/*
 * Callback contract with one method that receives a single string.
 */
package com.privavik.quablo;

/**
 * String processor.
 *
 */
public interface StringHandler {

    void accept(String value);
}
