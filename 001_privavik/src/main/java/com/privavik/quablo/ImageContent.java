package com.privavik.quablo;

public final class ImageContent
    extends AbstractLink {

  public ImageContent(Position startPosition, Position endPosition) {
    super(startPosition, endPosition);
  }

  /** {@inheritDoc} */
  @Override
  public DocumentZone getKind() {
    return DocumentZone.IMAGE;
  }

  /** {@inheritDoc} */
  @Override
  public String getText() {
    return LineSeparators.EMPTY_STRING.getValue();
  }

}
