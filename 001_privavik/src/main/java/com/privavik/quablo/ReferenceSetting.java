/*
 * DocumentCorpusEvent carrying an ItemList2 value, passed unchanged to the superclass.
 */
package com.privavik.quablo;

public final class ReferenceSetting extends DocumentCorpusEvent<ItemList2> {

   public ReferenceSetting(final ItemList2 value) {
      super(value);
   }

}
