/*
 * Link of zone type PATH between two grid points whose text is the EMPTY_STRING constant of
 * LineSeparators. It also carries a mutable DataSource target, which stays null until setTarget is
 * called.
 */
package com.privavik.quablo;

public final class PathNode extends AbstractLink {

  private DataSource target;

  public PathNode(GridPoint start, GridPoint end) {
    super(start, end);
  }

  public DataSource getTarget() {
    return target;
  }

  @Override
  public DocumentZone type() {
    return DocumentZone.PATH;
  }

  @Override
  public String text() {
    return LineSeparators.EMPTY_STRING.getValue();
  }

  public void setTarget(DataSource target) {
    this.target = target;
  }

}
