/*
 * Event whose payload is a Boolean, optionally with a name, both passed straight to
 * DocumentCorpusEvent.
 */
package com.privavik.quablo;

public final class BooleanEvent2 extends DocumentCorpusEvent<Boolean> {
   public BooleanEvent2(Boolean value) {
      super(value);
   }

   public BooleanEvent2(Boolean value, String name) {
      super(value, name);
   }
}
