/*
 * Stores the given index in a final field; all event handling is inherited from NoOpVisitor.
 */
package com.privavik.quablo;

/**
 * The document-event listener a drawing board registers with the index it is made with; it handles
 * no event of its own.
 */
final class IndexListener extends NoOpVisitor {
    private final int index;

    IndexListener(final int index) {
        this.index = index;
    }
}
