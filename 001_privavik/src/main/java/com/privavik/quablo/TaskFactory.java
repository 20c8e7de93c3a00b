/*
 * Builds a new PageImageCache for each controller it is given.
 */
package com.privavik.quablo;

class TaskFactory implements com.privavik.Computable<Controller, ImageProvider> {

    @Override
    public ImageProvider compute(Controller executor) throws InterruptedException {
        return new PageImageCache(executor);
    }
}
