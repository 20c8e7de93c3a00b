/*
 * A mutable three-element holder whose equality, hash and text come from AbstractTriple, so they
 * follow the current field values. Changing an element changes the hash, so a Triple must not be
 * changed while it sits in a hash-based collection.
 */
package com.privavik;

/**
 * Mutable Triple implementation supporting several update styles.
 *
 *
 * @param <FT>
 *        Element 1 type
 * @param <ST>
 *        Element 2 type
 * @param <TT>
 *        Element 3 type
 */
public final class Triple<FT, ST, TT> extends AbstractTriple<FT, ST, TT> implements TripleBinding<FT, ST, TT> {
    private FT first;
    private ST second;
    private TT third;

    public Triple(final FT first, final ST second, final TT third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public FT getFirst() {
        return first;
    }

    @Override
    public ST getSecond() {
        return second;
    }

    @Override
    public TT third() {
        return third;
    }

    @Override
    public void bind(final FT fst, final ST snd, final TT trd) {
        // Sets first and second through accept, then sets third, so all three change in one call.
        accept(fst, snd);
        third = trd;
    }

    @Override
    public void accept(final FT fst, final ST snd) {
        first = fst;
        second = snd;
    }

    @Override
    public void acceptFirst(final FT fst) {
        first = fst;
    }

    @Override
    public void acceptSecond(final ST snd) {
        second = snd;
    }

    /**
     * Replaces only the third element and leaves first and second as they are.
     */
    @Override
    public void unbind(final TT trd) {
        third = trd;
    }
}
