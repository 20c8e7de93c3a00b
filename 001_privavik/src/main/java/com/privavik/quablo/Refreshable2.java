/*
 * Callback with a single run method that takes no arguments and returns nothing.
 */
package com.privavik.quablo;

public interface Refreshable2 {

   void run();

}
