/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.util.ArrayList;
import java.util.List;

/** The elements of a page, in drawing order. */
public class Content {
    final List<Element> elements = new ArrayList<>();

    public int getNumElements() {
        return elements.size();
    }

    public Element getElement(int index) {
        return elements.get(index);
    }

    /**
     * Empty in this stub; in Datalogics PDFL, delete releases the native object behind the Java
     * one.
     */
    public void delete() {
    }
}
