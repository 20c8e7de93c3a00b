/*
 * Builds a BaseResult tagged ResultFormat.ADD whose output target can be swapped after
 * construction through setDestination.
 */
package com.privavik.quablo;

public final class AddOperation extends BaseResult {

    public AddOperation(Token token, DelegatingWrapper base, int index) {

        super(token, base, index, ResultFormat.ADD);
    }

    public void setDestination(DelegatingWrapper destination) {

        output = destination;
    }
}
