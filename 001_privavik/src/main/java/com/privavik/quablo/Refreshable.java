package com.privavik.quablo;

/**
 * Contract for objects that can be told to refresh through a single call with no arguments.
 */
public interface Refreshable {

    void refresh();

}
