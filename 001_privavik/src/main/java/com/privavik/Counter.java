/*
 * Contract for an object that exposes a count and a capacity, with a settable count.
 */
package com.privavik;

public interface Counter {
    public int getCount();

    public int getCapacity();

    public void setCount(int count);
}
