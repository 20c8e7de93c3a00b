package com.privavik.quablo;

final class RefreshListener5 extends EmptyEventVisitor {

   final PanelOwner owner;

   RefreshListener5(final PanelOwner owner) {
      this.owner = owner;
   }

   @Override
   public void handleDocumentArrayItem(final DocumentArrayItem event) {
      owner.refresh();
   }

}
