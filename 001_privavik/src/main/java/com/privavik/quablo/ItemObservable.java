package com.privavik.quablo;

import java.util.Observable;

/**
 * Observable that marks itself changed and notifies its observers with
 * the wrapped item on every call of fireChange().
 */
final class ItemObservable extends Observable {

    // Fields -----------------------------------------------------------

    private final LineShape item;

    // Construction -----------------------------------------------------

    ItemObservable(final LineShape item) {

        this.item = item;
    }

    // Methods ----------------------------------------------------------

    void fireChange() {

        setChanged();
        notifyObservers(item);
    }

}
