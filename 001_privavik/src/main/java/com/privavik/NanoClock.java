/*
 * Reports the JVM's monotonic nanosecond timer converted to seconds as a double.
 */
package com.privavik;

final class NanoClock extends ViewableRecords {
    @Override
    public double getValue() {
        return (double)System.nanoTime()/1000000000.0D;
    }
}
