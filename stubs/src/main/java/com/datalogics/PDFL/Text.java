/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.util.ArrayList;
import java.util.List;

/** The text of one BT ... ET object: its runs and the box of each character. */
public class Text extends Element {
    final List<TextRun> runs = new ArrayList<>();
    final List<Rect> charBoxes = new ArrayList<>();
    final List<Integer> charRuns = new ArrayList<>();

    Text(Matrix matrix) {
        super(null, matrix);
    }

    public int getNumberOfRuns() {
        return runs.size();
    }

    public TextRun getRun(int index) {
        return runs.get(index);
    }

    public int getNumberOfCharacters() {
        return charBoxes.size();
    }

    public int findTextRunIndexForCharacter(int index) {
        return charRuns.get(index).intValue();
    }

    public Rect getBoundingBoxForCharacter(int index) {
        Rect r = charBoxes.get(index);
        return new Rect(r.getLeft(), r.getBottom(), r.getRight(), r.getTop());
    }
}
