package com.privavik.quablo;

final class ViewDispatcher extends ViewListVisitor<FileItem2> {
   @Override public void dispatch(ViewEventListener consumer, FileItem2 item) {
      consumer.handleItem(item);
   }
}
