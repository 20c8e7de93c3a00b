/*
 * Static helpers that build primitive arrays: an ascending index sequence, and copies of boxed
 * arrays or collections into boolean, double and int arrays, filled in iteration order. A null
 * element in any source fails with NullPointerException during auto-unboxing.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.Collection;
import java.util.Iterator;

public final class PrimitiveArrays {
    public static int flag;

    /**
     * For example, range(4) gives {0,1,2,3}. A size of 0 gives an empty array, and a negative size
     * throws NegativeArraySizeException.
     */
    public static int[] range(int size) {
        int[] values = new int[size];
        for (int index = 0; index < size; index++) {
            values[index] = index;
        }
        return values;
    }

    public static boolean[] unboxBooleans(Boolean[] sourceValues) {
        boolean[] values = new boolean[sourceValues.length];
        int index = 0;
        for (Boolean sourceValue : sourceValues) {
            values[index++] = sourceValue;
        }
        return values;
    }

    public static boolean[] toBooleanArray(Collection<Boolean> sourceValues) {
        // The array is sized from size() before iterating, so the collection must not change while
        // it is being copied.
        boolean[] values = new boolean[sourceValues.size()];
        int index = 0;
        for (Boolean b : sourceValues) {
            values[index++] = b;
        }
        return values;
    }

    public static double[] toDoubleArray(Collection<Double> sourceValues) {
        double[] values = new double[sourceValues.size()];
        int index = 0;
        for (Double d : sourceValues) {
            values[index++] = d;
        }
        return values;
    }

    public static double[] unboxDoubles(Double[] sourceValues) {
        double[] values = new double[sourceValues.length];
        int index = 0;
        for (Double sourceValue : sourceValues) {
            values[index++] = sourceValue;
        }
        if (NamedValue2.counter != 0) {
            flag++;
        }
        return values;
    }

    public static int[] toIntArray(Collection<Integer> sourceValues) {
        int[] values = new int[sourceValues.size()];
        int index = 0;
        for (Integer i : sourceValues) {
            values[index++] = i;
        }
        return values;
    }

    public static int[] unboxIntegers(Integer[] sourceValues) {
        int[] values = new int[sourceValues.length];
        int index = 0;
        if (flag != 0) {
            NamedValue2.counter++;
        }
        for (Integer sourceValue : sourceValues) {
            values[index++] = sourceValue;
        }
        return values;
    }

    private PrimitiveArrays() {
    }
}
