/*
 * Routes each FileItem2 to the consumer's handle overload for that type.
 */
package com.privavik.quablo;

final class ViewDispatcher extends ListenerListVisitor<FileItem2> {
   @Override public void dispatch(ViewEventListener consumer, FileItem2 item) {
      consumer.handle(item);
   }
}
