/*
 * A Checkable whose check always returns false.
 */
package com.privavik.quablo;

class NoOpCheck implements Checkable
{
	@Override
	public boolean check()
	{
		return false;
	}
}
