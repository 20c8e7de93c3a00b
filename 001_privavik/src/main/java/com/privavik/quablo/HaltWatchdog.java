/*
 * Thread that, once started, sleeps ten seconds and then halts the JVM with status 1; halt skips
 * shutdown hooks, and an interrupt only ends the wait early.
 */
package com.privavik.quablo;

class HaltWatchdog extends Thread {

   final MainController window;

   HaltWatchdog(MainController window, String name) {
      super(name);
      this.window = window;
   }

   @Override
   public void run() {
      try {
         sleep(10000);
      } catch (InterruptedException e) {
      }
      Runtime.getRuntime().halt(1);
   }

}
