package com.privavik.quablo;

class UncaughtHandlerInstaller implements Runnable {
    final MainWindow controller;

    UncaughtHandlerInstaller(final MainWindow controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Thread.currentThread()
              .setUncaughtExceptionHandler(controller.exceptionHandler);
    }
}
