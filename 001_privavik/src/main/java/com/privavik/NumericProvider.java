/*
 * Supplies a numeric reading, overall through getValue or per name through getValueFor, on top of
 * the contracts it extends.
 */
package com.privavik;

public interface NumericProvider extends StringConsumer, Statistics {
    double getValue();

    double getValueFor(String name);
}
