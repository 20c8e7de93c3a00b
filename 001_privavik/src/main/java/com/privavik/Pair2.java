package com.privavik;

/**
 * A generic class representing a tuple structure, with two terms FT and ST.
 * This pair is immutable as both its terms are final.
 */

@TypeMarker
public final class Pair2<FT, ST> extends AbstractPair<FT, ST> {
    public Pair2(FT first, ST second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FT getFirst() {
        return this.first;
    }

    @Override
    public ST getSecond() {
        return this.second;
    }

    private final FT first;
    private final ST second;
}
