/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** A stroked or filled path. */
public class Path extends Element {
    private final GraphicState graphicState;

    Path(Rect box, Matrix matrix, GraphicState graphicState) {
        super(box, matrix);
        this.graphicState = graphicState;
    }

    public GraphicState getGraphicState() {
        return graphicState;
    }
}
