/*
 * Declares reset and stop, each with a message variant; stop returns a double.
 */
package com.privavik;

public interface Statistics {

    void reset();

    void resetAndPrint(String message);

    double stop();

    double stopAndLog(String message);

}
