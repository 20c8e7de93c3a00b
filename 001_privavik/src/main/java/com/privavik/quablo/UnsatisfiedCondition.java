/*
 * An HtmlTextBlock spanning two grid points whose isAdjustBounds always returns false.
 */
package com.privavik.quablo;

public final class UnsatisfiedCondition extends HtmlTextBlock {

    public UnsatisfiedCondition(GridPoint key1,
            GridPoint key2) {
        super(key1, key2);
    }

    @Override
    public boolean isAdjustBounds() {
        return false;
    }

}
