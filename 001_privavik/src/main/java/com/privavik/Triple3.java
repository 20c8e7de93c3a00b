package com.privavik;

public interface Triple3<FT, ST, TT> extends Pair3<FT, ST>{
    /**
     * @return The third item
     */
    TT third();
}
