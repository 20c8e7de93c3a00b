/*
 * Computes the square bounds of a resize handle for a line shape, flipping y against the panel
 * height.
 */
package com.privavik.quablo;

import java.awt.Rectangle;

final class HandleGeometry {
    private static final int HANDLE_SIZE = 5;

    static final int[] CURSORS_A = new int[] {
            10, 11 };

    static final int[] CURSORS_B = new int[] {
            7, 3 };

    static final int[] CURSORS_C = new int[] {
            8, 9 };

    static final int[] CURSORS_D = new int[] {
            1, 5 };

    static  Rectangle handleBounds(LineShape s, int panelHeight, int srcWidth, int srcHeight, int handleNum) {
        // get start point:
        int x = s.getStartPoint().getX();
        // Flips from bottom-up to top-down coordinates: with panelHeight 100 and start y 30, y
        // becomes 70.
        int y = panelHeight - s.getStartPoint().getY();
        switch (handleNum) {
            case 1: {
                // HANDLE_SIZE / 2 + 1 is 3 under integer division, which shifts the 5-pixel square
                // to straddle the edge.
                x -= HANDLE_SIZE / 2 + 1;
                break;
            }
            case 3: {
                x += srcWidth - HANDLE_SIZE;
                y -= HANDLE_SIZE / 2 + 1;
                break;
            }
            case 5: {
                x -= HANDLE_SIZE / 2 + 1;
                // With srcWidth 40 and srcHeight 100, y moves down by 100 - 40 - 5 = 55.
                y += srcHeight - srcWidth - HANDLE_SIZE;
                break;
            }
            case 7: {
                y -= HANDLE_SIZE / 2 + 1;
                break;
            }
            default: {
                // Only handles 1, 3, 5 and 7 have bounds; any other number gives null.
                return null;
            }
        }
        return new Rectangle(x, y, HANDLE_SIZE, HANDLE_SIZE);
    }

    private HandleGeometry() {
    }
}
