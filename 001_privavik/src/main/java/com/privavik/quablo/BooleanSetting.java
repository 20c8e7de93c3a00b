/*
 * ApplicationEvent carrying a Boolean value, optionally with a type string passed to the
 * superclass.
 */
package com.privavik.quablo;

public final class BooleanSetting extends ApplicationEvent<Boolean> {

   public BooleanSetting(final Boolean value) {
      super(value);
   }

   public BooleanSetting(final Boolean value, final String type) {
      super(value, type);
   }

}
