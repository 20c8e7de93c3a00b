/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.util.ArrayList;
import java.util.List;

/** A word; the project calls it only from a method nothing calls, so it has no transitions. */
public class Word {
    private final List<StyleTransition> transitions = new ArrayList<>();

    public Iterable getStyleTransitions() {
        return transitions;
    }
}
