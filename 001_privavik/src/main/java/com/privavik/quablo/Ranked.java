/*
 * Objects that can be compared with each other and expose a rank along with a minimum and maximum
 * rank.
 */
package com.privavik.quablo;

public interface Ranked extends Comparable<Ranked> {

    int getRank();

    int getMinRank();

    int getMaxRank();

}
