/*
 * Counter whose getCount is fixed at 100, while setCount stores a value that getCapacity returns,
 * 0 until set.
 */
package com.privavik;

class ValueHolder implements Counter {
    @Override
    public int getCount() {
        return 100;
    }

    @Override
    public int getCapacity() {
        return value;
    }

    @Override
    public void setCount(int count) {
        this.value = count;
    }

    ValueHolder() {
    }

    private int value;
}
