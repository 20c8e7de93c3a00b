/*
 * Three constants carried by a BooleanContext; PanelOwner sends TOGGLE_DELETION_MODE and
 * ACTUAL_DELETION through Controller2.dispatchAll.
 */
package com.privavik.quablo;

/**
 * What a {@link BooleanContext} tells of the deletion on a document's board: the deletion mode was
 * switched, the selected items are to be deleted, or a deletion took place.
 */
public enum DeletionKind {
    TOGGLE_DELETION_MODE, ACTUAL_DELETION, DELETION_CONFIRMED
}
