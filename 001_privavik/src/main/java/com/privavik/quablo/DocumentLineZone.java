/*
 * Zone spanning a grid range that takes only LINE zones as children and renders its own text as
 * one newline.
 */
package com.privavik.quablo;

public class DocumentLineZone extends ItemList {

  public DocumentLineZone (final GridPoint start, final GridPoint end) {
    super(start, end);
  }

  @Override
  public final DocumentZone type () {
    return DocumentZone.DOCUMENT_ZONE;
  }

  @Override
  public final String text () {
    // The zone contributes just a line separator, not the text of its children.
    return LineSeparators.NEW_LINE.getValue();
  }
  @Override
  protected final boolean accepts (final DocumentZone zone) {
    return zone == DocumentZone.LINE;
  }

}
