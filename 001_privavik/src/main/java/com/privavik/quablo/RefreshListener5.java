/*
 * Visitor that, on each ReportViewArrayEvent, calls refresh on its PanelOwner; every other handler
 * comes from EmptyEventVisitor.
 */
package com.privavik.quablo;

final class RefreshListener5 extends EmptyEventVisitor {

   final PanelOwner owner;

   RefreshListener5(final PanelOwner owner) {
      this.owner = owner;
   }

   @Override
   public void handle(final ReportViewArrayEvent event) {
      owner.refresh();
   }

}
