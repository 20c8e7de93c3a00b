/*
 * Wraps one computation of a key as a Callable so it can be submitted for execution; call() simply
 * passes the stored key to the stored computable and returns its result.
 */
package com.privavik;

import java.util.concurrent.Callable;

class ComputeTask implements Callable {
    final ComputingCache fileStatus;
    private final Computable computable;
    private final Object key;

    ComputeTask(final ComputingCache status, final Computable computable,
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
