/*
 * Four quarter turns whose ordinals count quarters, so all rotation arithmetic works on ordinal()
 * modulo 4.
 */
package com.privavik.quablo;

/**
 * Rotation of a page or of a text, clockwise as in the PDF /Rotate entry.
 */
public enum Layout {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    /**
     * Returns this rotation turned by a quarter in the given direction.
     */
    public Layout rotate(Direction direction) {
        // Counter-clockwise adds three quarters; for example, ROTATION_0 gives (0 + 3) % 4 = 3,
        // which is ROTATION_270.
        int step = direction == Direction.CLOCKWISE ? 1 : 3;
        return values()[(ordinal() + step) % 4];
    }

    /**
     * Returns this rotation less the given one.
     */
    public Layout subtract(Layout other) {
        // Adding 4 keeps the value non-negative: ROTATION_90 minus ROTATION_270 gives (1 - 3 + 4)
        // % 4 = 2, which is ROTATION_180.
        return values()[(ordinal() - other.ordinal() + 4) % 4];
    }
}
