/*
 * Starts armed; the first skipFirst call disarms it and returns false, and every later call
 * returns true.
 */
package com.privavik;

abstract class OneShotGuard {
    protected final boolean skipFirst() {
        if (this.armed) {
            this.armed = false;
            return false;
        }
        return true;
    }

    protected final boolean isArmed() {
        return armed;
    }

    private boolean armed = true;
}
