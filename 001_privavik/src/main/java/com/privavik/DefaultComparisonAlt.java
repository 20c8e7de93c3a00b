/*
 * Combiner that passes both keys, in their given order, to Validator.compareCpu.
 */
package com.privavik;

class DefaultComparisonAlt implements Combiner {

    public CheckResult combine(IntArrayKey ija1, IntArrayKey ija2) {
        return Validator.compareCpu(ija1, ija2);
    }
}
