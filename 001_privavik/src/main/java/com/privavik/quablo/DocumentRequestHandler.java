/*
 * Visitor step that routes a DocumentRequest to the listener's handle overload for that type.
 */
package com.privavik.quablo;

final class DocumentRequestHandler extends ListenerListVisitor<DocumentRequest> {
   @Override
   public void dispatch(ViewEventListener listener, DocumentRequest request) {
      listener.handle(request);
   }
}
