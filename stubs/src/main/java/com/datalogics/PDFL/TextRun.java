/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** A run of text shown by one text operator (Tj, TJ, ', "). */
public class TextRun extends Element {
    final StringBuilder text = new StringBuilder();
    private final Font font;
    private final GraphicState graphicState;
    private final TextState textState;

    TextRun(Matrix matrix, Font font, GraphicState graphicState, TextState textState) {
        super(null, matrix);
        this.font = font;
        this.graphicState = graphicState;
        this.textState = textState;
    }

    public String getText() {
        return text.toString();
    }

    public Font getFont() {
        return font;
    }

    public GraphicState getGraphicState() {
        return graphicState;
    }

    public TextState getTextState() {
        return textState;
    }
}
