/*
 * Holds an immutable pair of a double weight and an int order, set in the constructor and read
 * through two getters.
 */
package com.privavik.quablo;

final class WeightedIndex
{
    private final double weight;
    private final int order;

    WeightedIndex(double weight, int order)
    {
        this.weight = weight;
        this.order = order;
    }

    double getWeight()
    {
        return weight;
    }

    int getOrder()
    {
        return order;
    }
}
