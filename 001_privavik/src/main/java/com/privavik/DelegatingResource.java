/*
 * Base for resources that wrap another ManagedFile; the wrapped file is set once at construction
 * and returned by a final getter.
 */
package com.privavik;

public abstract class DelegatingResource extends CharsetResource {

    private final ManagedFile delegate;

    protected DelegatingResource(ManagedFile delegate) {
        this.delegate = delegate;
    }

    public final ManagedFile getDelegate() {
        return delegate;
    }

}
