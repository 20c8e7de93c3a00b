package com.privavik.quablo;

final class FileRequestDispatcher extends ListenerDispatcher<FileRequest> {
  @Override
  public void dispatch(final ViewEventListener l, final FileRequest p) {
    l.handle(p);
  }
}
