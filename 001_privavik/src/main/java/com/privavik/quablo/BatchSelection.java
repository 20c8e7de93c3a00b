/*
 * Event whose payload is a set of LookupKey values, with the ReportView it belongs to, a
 * DelegatingWrapper source and an integer index, all fixed at construction.
 */
package com.privavik.quablo;

import java.util.Set;

public final class BatchSelection extends ApplicationEvent<Set<LookupKey>> {
   private final int index;
   private final ReportView owner;
   private final DelegatingWrapper source;

   public BatchSelection(Set<LookupKey> targeted, ReportView owner, DelegatingWrapper source, int index) {
      super(targeted);
      this.owner = owner;
      this.source = source;
      this.index = index;
   }

   public int getIndex() {
      return this.index;
   }

   public ReportView getOwner() {
      return this.owner;
   }

   public DelegatingWrapper getSource() {
      return this.source;
   }
}
