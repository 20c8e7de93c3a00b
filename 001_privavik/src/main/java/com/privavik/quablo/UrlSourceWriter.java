/*
 * Routes a UrlSource event to a ViewEventListener through its matching handle overload.
 */
package com.privavik.quablo;

final class UrlSourceWriter extends ListenerListVisitor<UrlSource> {

   @Override
   public void dispatch(final ViewEventListener listener, final UrlSource event) {
      listener.handle(event);
   }
}
