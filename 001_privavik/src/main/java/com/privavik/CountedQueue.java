/*
 * Bundles a ConcurrentLinkedQueue with an AtomicInteger that starts at zero; both fields are
 * package-visible and updated separately.
 */
package com.privavik;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class CountedQueue<E> {

	AtomicInteger counter = new AtomicInteger(0);
	ConcurrentLinkedQueue<E> queue = new ConcurrentLinkedQueue<E>();

	CountedQueue() {
	}
}
