package com.privavik.quablo;

final class DocumentRequestHandler extends ViewListenerVisitor<DocumentRequest> {
   @Override
   public void dispatch(ViewEventListener listener, DocumentRequest request) {
      listener.handleRequest(request);
   }
}
