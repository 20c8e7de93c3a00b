/*
 * Read and write access to single Colors at x,y positions in a base layer and a separate overlay
 * layer, each with a bulk setter that takes x and y arrays.
 */
package com.privavik.quablo;

import java.awt.Color;

public interface PixelBuffer2 {

    Color getPixel(int x, int y);

    void setPixel(Color color, int x,
            int y);

    void setPixels(Color color, int[] x,
            int[] y);

    Color getOverlayPixel(int x, int y);

    void setOverlayPixel(Color color, int x, int y);

    void setOverlayPixels(Color color, int[] x, int[] y);

}
