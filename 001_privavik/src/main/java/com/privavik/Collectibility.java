/*
 * Five constants with no fields or behaviour of their own.
 */
package com.privavik;

/**
 * How a cache may drop its values and how often it may compute one.
 */
public enum Collectibility {
    COLLECTIBLE, NON_COLLECTIBLE, COLLECTIBLE_AS_A_WHOLE, SINGLE_COMPUTATION, MULTIPLE_COMPUTATION
}
