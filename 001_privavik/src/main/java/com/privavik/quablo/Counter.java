/*
 * Holder of four ints, count, index, offset and size, which are read and written only through
 * static accessors that take the instance; all four start at 0.
 */
package com.privavik.quablo;

class Counter {

    private int count;
    private int index;
    private int offset;
    private int size;

    /**
     * Private, so instances are made only through the package constructor below.
     */
    private Counter() {

        ;
    }

    /**
     * The argument is ignored, so every new Counter starts with all four fields at 0.
     */
    Counter(final Counter ignored) {

        this();
    }

    static void setSize(final Counter counter, final int size) {

        counter.size = size;
    }

    static void setCount(final Counter counter, final int count) {

        counter.count = count;
    }

    static void setIndex(final Counter counter, final int index) {

        counter.index = index;
    }

    static void setOffset(final Counter counter, final int offset) {

        counter.offset = offset;
    }

    static int getCount(final Counter counter) {

        return counter.count;
    }

    static int getOffset(final Counter counter) {

        return counter.offset;
    }

    static int getSize(final Counter counter) {

        return counter.size;
    }

    static int getIndex(final Counter counter) {

        return counter.index;
    }
}
