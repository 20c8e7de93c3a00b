/*
 * Callback contract with separate hooks for success, for an error carrying its Throwable, and for
 * failure.
 */
package com.privavik.quablo;

interface AsyncHandler {
    void onSuccess();

    void onError(final Throwable error);

    void onFailure();
}
