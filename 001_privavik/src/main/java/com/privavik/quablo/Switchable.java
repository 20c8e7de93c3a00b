/*
 * On/off contract: read the state with isActive, set it directly, or flip it with toggle.
 */
package com.privavik.quablo;

public interface Switchable {

   boolean isActive();

   void toggle();

   void setActive(boolean value);

}
