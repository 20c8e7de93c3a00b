package com.privavik.quablo;

class TaskFactory implements com.privavik.Computable<TaskExecutor, ImageProvider> {

    @Override
    public ImageProvider compute(TaskExecutor executor) throws InterruptedException {
        return new PageImageCache(executor);
    }
}
