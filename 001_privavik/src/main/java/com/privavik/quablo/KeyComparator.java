/*
 * Parses both keys on every comparison, so "10" sorts after "9"; a key that is not numeric throws
 * NumberFormatException.
 */
package com.privavik.quablo;

import java.util.Comparator;

/**
 * Orders preference keys by their integer values.
 */
final class KeyComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        return Integer.compare(Integer.parseInt(first), Integer.parseInt(second));
    }
}
