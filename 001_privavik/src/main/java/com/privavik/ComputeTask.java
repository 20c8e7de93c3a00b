package com.privavik;

import java.util.concurrent.Callable;

class ComputeTask implements Callable {
    final FileStatus fileStatus;
    private final Computable computable;
    private final Object key;

    ComputeTask(final FileStatus status, final Computable computable,
	    final Object key) {
	this.fileStatus = status;
	this.computable = computable;
	this.key = key;
    }

    @Override
    public Object call() throws InterruptedException {
	return computable.compute(key);
    }
}
