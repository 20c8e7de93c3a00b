package com.privavik.quablo;

import gnu.trove.TIntArrayList;
import gnu.trove.TIntProcedure;

/**
 * Adds each value to the list unless it equals the value seen just before.
 */
class UniqueIntCollector implements TIntProcedure {

    private final TIntArrayList filtered;

    private int lastValue;

    UniqueIntCollector(TIntArrayList filtered) {
        this.filtered = filtered;
        this.lastValue = Integer.MIN_VALUE;
    }

    public boolean execute(int value) {
        if (value != this.lastValue) {
            this.filtered.add(value);
            this.lastValue = value;
        }
        return true;
    }
}
