package com.privavik.quablo;

import java.util.Set;

public final class BatchSelection extends ApplicationEvent<Set<LookupKey>> {
   private final int index;
   private final ReportView owner;
   private final Node3 source;

   public BatchSelection(Set<LookupKey> targeted, ReportView owner, Node3 source, int index) {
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

   public Node3 getSource() {
      return this.source;
   }
}
