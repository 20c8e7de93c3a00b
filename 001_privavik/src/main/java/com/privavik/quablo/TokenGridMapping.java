/*
 * Item list spanning two grid points that reports the GRID_BOX zone type, has null text, and
 * accepts only TOKEN zones.
 */
package com.privavik.quablo;

public final class TokenGridMapping extends ItemList {

    public TokenGridMapping(final GridPoint startPos, final GridPoint endPos) {
        super(startPos, endPos);
    }

    @Override
    public DocumentZone type() {
        return DocumentZone.GRID_BOX;
    }

    @Override
    public String text() {
        return null;
    }

    @Override
    protected boolean accepts(final DocumentZone other) {
        return (other == DocumentZone.TOKEN);
    }

}
