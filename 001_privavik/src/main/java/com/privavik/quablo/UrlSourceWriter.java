package com.privavik.quablo;

final class UrlSourceWriter extends ViewEventVisitor<UrlSource> {

   @Override
   public void dispatch(final ViewEventListener listener, final UrlSource event) {
      listener.handleUrlSource(event);
   }
}
