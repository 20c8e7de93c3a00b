/*
 * Read access to a first value and a second value of independent types.
 */
package com.privavik;

public interface Pair3<FT, ST> {

    public FT getFirst();

    public ST getSecond();

}
