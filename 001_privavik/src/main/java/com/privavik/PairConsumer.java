/*
 * Receives a pair of values either together or one half at a time.
 */
package com.privavik;

public interface PairConsumer<FT,ST> extends Pair3<FT,ST> {
    void accept(FT ft, ST st);
    void acceptFirst(FT ft);    
    void acceptSecond(ST st);   
}
