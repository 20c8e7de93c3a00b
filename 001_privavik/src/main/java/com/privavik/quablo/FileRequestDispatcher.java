/*
 * Delivers a FileRequest to one ViewEventListener by calling its handle method.
 */
package com.privavik.quablo;

final class FileRequestDispatcher extends ListenerListVisitor<FileRequest> {
  @Override
  public void dispatch(final ViewEventListener l, final FileRequest p) {
    l.handle(p);
  }
}
