package com.privavik.quablo;

public final class AddOperation extends BaseResult {

    public AddOperation(Token token, DelegatingWrapper base, int index) {

        super(token, base, index, OperationType.ADD);
    }

    public void setDestination(DelegatingWrapper destination) {

        output = destination;
    }
}
