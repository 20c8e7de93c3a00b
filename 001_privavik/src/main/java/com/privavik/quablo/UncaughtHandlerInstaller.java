/*
 * Installs the controller's exceptionHandler on whichever thread runs it, so it covers only that
 * thread.
 */
package com.privavik.quablo;

class UncaughtHandlerInstaller implements Runnable {
    final MainController controller;

    UncaughtHandlerInstaller(final MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Thread.currentThread()
              .setUncaughtExceptionHandler(controller.exceptionHandler);
    }
}
