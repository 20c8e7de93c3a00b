/*
 * Deferred call: run passes the stored array value to the panel's clearDocument.
 */
package com.privavik.quablo;

class EventRunnable2 implements Runnable {

   final DocumentPanel session;
   private final ArrayValue evt;

   EventRunnable2(DocumentPanel session, ArrayValue evt) {
      this.session = session;
      this.evt = evt;
   }

   @Override public void run() {
      session.clearDocument(evt);
   }

}
