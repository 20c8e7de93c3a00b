/*
 * Node contract exposing next, parent and child neighbours; linkTo and linkFrom take a value and
 * return a Linkable.
 */
package com.privavik;

public interface Linkable<NV> extends LinkedValue<NV> {
    Linkable<NV> linkTo(NV nv);
    Linkable<NV> linkFrom(NV nv);
    Linkable<NV> getNext();

    Linkable<NV> getParent();
    Linkable<NV> getChild();

    void setParent(Linkable<NV> nvLinkable);
    void setChild(Linkable<NV> nvLinkable);
}
