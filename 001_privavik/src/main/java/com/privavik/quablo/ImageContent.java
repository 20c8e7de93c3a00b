/*
 * A link between two grid points that reports itself as the IMAGE zone and carries the empty
 * string from LineSeparators as its text.
 */
package com.privavik.quablo;

public final class ImageContent
    extends AbstractLink {

  public ImageContent(GridPoint startPosition, GridPoint endPosition) {
    super(startPosition, endPosition);
  }

  /** {@inheritDoc} */
  @Override
  public DocumentZone type() {
    return DocumentZone.IMAGE;
  }

  /** {@inheritDoc} */
  @Override
  public String text() {
    return LineSeparators.EMPTY_STRING.getValue();
  }

}
