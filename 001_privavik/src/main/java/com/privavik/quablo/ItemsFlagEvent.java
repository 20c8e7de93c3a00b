/*
 * Immutable event that carries an iterable of report views and a boolean flag, read back through
 * getEnabled.
 */
package com.privavik.quablo;

public final class ItemsFlagEvent extends DocumentCorpusEvent<Iterable<ReportView>> {

   private final boolean enabled;

   public ItemsFlagEvent(Iterable<ReportView> items, boolean enabled) {
      super(items);
      this.enabled = enabled;
   }

   public boolean getEnabled() {
      return enabled;
   }

}
