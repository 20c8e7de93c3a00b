/*
 * Implements Reporter with two callbacks that ignore their arguments; it only keeps the Bundle
 * passed in.
 */
package com.privavik.quablo;

class NoOpListener implements Reporter {
    final Bundle owner;

    NoOpListener(Bundle owner) {
        this.owner = owner;
    }

    @Override
    public void report(boolean success, String message) {
        // no operation
    }

    @Override
    public void reportMessage(String short_message, String long_message) {
        // no operation
    }
}
