/*
 * Contract for something whose enabled state can be read and flipped through toggle.
 */
package com.privavik.quablo;

public interface Toggleable {
   boolean isEnabled();

   void toggle();
}
