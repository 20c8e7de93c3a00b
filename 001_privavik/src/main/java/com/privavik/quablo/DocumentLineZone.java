package com.privavik.quablo;

public class DocumentLineZone extends ItemList {

  public DocumentLineZone (final GridPoint start, final GridPoint end) {
    super(start, end);
  }

  @Override
  public final DocumentZone getZone () {
    return DocumentZone.DOCUMENT_ZONE;
  }

  @Override
  public final String getLineSeparator () {
    return LineSeparators.NEW_LINE.getValue();
  }
  @Override
  protected final boolean accepts (final DocumentZone zone) {
    return zone == DocumentZone.LINE;
  }

}
