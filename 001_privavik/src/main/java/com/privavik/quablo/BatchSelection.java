package com.privavik.quablo;

import java.util.Set;

public final class BatchSelection extends ApplicationEvent<Set<LookupKey>> {
   private final int index;
   private final Document2 owner;
   private final DelegatingWrapper source;

   public BatchSelection(Set<LookupKey> targeted, Document2 owner, DelegatingWrapper source, int index) {
      super(targeted);
      this.owner = owner;
      this.source = source;
      this.index = index;
   }

   public int getIndex() {
      return this.index;
   }

   public Document2 getOwner() {
      return this.owner;
   }

   public DelegatingWrapper getSource() {
      return this.source;
   }
}
