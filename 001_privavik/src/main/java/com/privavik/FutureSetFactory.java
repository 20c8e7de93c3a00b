/*
 * Ignores its cache argument and returns a new, empty HashSet of FutureTasks on every call.
 */
package com.privavik;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;

class FutureSetFactory implements Computable<ComputingCache<?, ?>, Set<FutureTask<?>>> {

	@Override
	public Set<FutureTask<?>> compute(final ComputingCache<?, ?> arg) throws InterruptedException {
		return new HashSet<FutureTask<?>>();
	}
}
