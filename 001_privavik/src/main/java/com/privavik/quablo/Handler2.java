/*
 * Callback with no arguments and no result, run through perform().
 */
package com.privavik.quablo;

public interface Handler2 {

   void perform();

}
