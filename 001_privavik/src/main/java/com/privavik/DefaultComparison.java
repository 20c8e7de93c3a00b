/*
 * Combiner that passes both keys, in their given order, to Validator.compareFlags.
 */
package com.privavik;

class DefaultComparison implements Combiner {

    public CheckResult combine(IntArrayKey ija1, IntArrayKey ija2) {
        return Validator.compareFlags(ija1, ija2);
    }
}
