/*
 * Consumer base leaving add abstract, with one class-wide static count.
 */
package com.privavik;

public abstract class AbstractHandler<E> implements Consumer<E> {
	
	@Override
	public abstract void add(final E statement);
	
	public static int count;

}
