/*
 * Holds a tree node and a boxed value so that run can later pass them to the owner's
 * addBadgeIfPresent, for example after being queued for another thread.
 */
package com.privavik.quablo;

class PutChildTask implements Runnable {

   final ToolbarStateListener toolbarListener;
   private final FileTreeNode childNode;
   private final Integer value;

   PutChildTask(ToolbarStateListener toolbarListener, FileTreeNode childNode, Integer value) {
      this.toolbarListener = toolbarListener;
      this.childNode = childNode;
      this.value = value;
   }

   @Override public void run() {
      toolbarListener.owner.addBadgeIfPresent(childNode, value);
   }

}
