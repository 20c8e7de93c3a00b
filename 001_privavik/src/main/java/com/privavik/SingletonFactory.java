/*
 * Lookup that always reports ready and builds a new TimedLog, bound to this factory, for every
 * key.
 */
package com.privavik;

final class SingletonFactory implements Lookup {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public TimedLog lookup(String key) {
        return new TimedLog(this, key);
    }

    SingletonFactory() {
    }
}
