package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A weak pool of canonical instances; when {@link #intern internalizing}
 * a value, an existing pooled peer is returned if available, otherwise
 * the new value becomes a pooled peer.
 */
public final class WeakInternPool<E> {
	public WeakInternPool() {
		super();
	}

	private final ConcurrentMap<KeyRef<E>, KeyRef<E>>
		map = new ConcurrentHashMap<>();
	
	private final ReferenceQueue<E> queue =
		new ReferenceQueue<>();

	/**
	 * Purges all existing peers forthwith
	 */
	public void clear() {
		map.clear();
		
		while(null != queue.poll()) {
			continue;
		}
	}

	public static boolean enabled = false;
	
	public E intern(E value) {
		KeyRef<E> key = null, keyAgain = null;
		
		key = map.get(new FixedSupplier<E>(value));
		
		while(true) {
			E result;
			if(null != key && null != (result = key.get())) {
				return result;
			}
			keyAgain =
				new HashWeakReference<>(value, queue, null);
	
			expungeStale();
			key =
				map.putIfAbsent(keyAgain, keyAgain);
			if(null == key) {
				key = keyAgain;
			}
		}
	}

	private void expungeStale() {
		Reference<? extends E>
		reference = null;
		
		reference = queue.poll();
		while(null != reference) {
			map.remove(reference);
			reference =
				queue.poll();
		}
	}
}
