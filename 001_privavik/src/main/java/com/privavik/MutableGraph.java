/*
 * Contract for a graph value holder with a replaceable value and registrable observers.
 */
package com.privavik;

public interface MutableGraph<NV> extends ValueHolder2<NV> {
    Linkable<NV> getValue();

    Linkable<NV> setValue(NV nv);

    void addObserver(Consumer<MutableGraph<NV>> observer);
}
