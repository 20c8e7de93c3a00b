/*
 * Immutable pair of a page index and a zoom factor, used as the key of a rendered-image cache, so
 * equals and hashCode cover both fields. The step methods return new instances with the page
 * clamped or the zoom changed through SizeUtils, and directionTo compares two instances, page
 * first and zoom second.
 */
package com.privavik.quablo;

final class PageZoom {

  private final int page;
  private final double zoom;

  PageZoom(int page, double zoom) {
    this.page = page;
    this.zoom = zoom;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (this.getClass() != obj.getClass()) {
      return false;
    }
    final PageZoom other = (PageZoom) obj;
    if (this.page != other.page) {
      return false;
    }
    // Comparing bit patterns makes NaN equal to itself and keeps 0.0 and -0.0 distinct, matching
    // hashCode.
    if (Double.doubleToLongBits(this.zoom) != Double.doubleToLongBits(other.zoom)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    hash = hash * 31 + this.page;
    long temp = Double.doubleToLongBits(this.zoom);
    // Folds the 64-bit pattern into an int the same way Double.hashCode does.
    hash = hash * 31 + (int) (temp ^ (temp >>> 32));
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(strings[1]);
    sb.append(page).append(strings[0]).append(zoom).append("");
    return sb.toString();
  }

  /**
   * A page difference wins over a zoom difference; null, or the same page and zoom, gives UNKNOWN.
   */
  PageDirection directionTo(PageZoom newPageZoom) {
    if (newPageZoom == null) {
      return PageDirection.UNKNOWN;
    }
    if (newPageZoom.page > page) {
      return PageDirection.PREV_PAGE;
    }
    if (newPageZoom.page < page) {
      return PageDirection.NEXT_PAGE;
    }
    if (newPageZoom.zoom > zoom) {
      return PageDirection.ZOOM_OUT;
    }
    if (newPageZoom.zoom < zoom) {
      return PageDirection.ZOOM_IN;
    }
    return PageDirection.UNKNOWN;
  }

  int getPage() {
    return page;
  }

  double getZoom() {
    return zoom;
  }

  PageZoom withPageLimit(int endPage) {
    // Advances one page but never past endPage - 1; for page 3 and endPage 4, min(3, 4) keeps the
    // result at page 3.
    return new PageZoom(Math.min(endPage - 1, page + 1), zoom);
  }

  PageZoom previousPage() {
    // Steps back one page, stopping at page 0.
    return new PageZoom(Math.max(0, page - 1), zoom);
  }

  PageZoom zoomIn() {
    return new PageZoom(page, SizeUtils.grow(zoom));
  }

  PageZoom zoomOut() {
    return new PageZoom(page, SizeUtils.shrink(zoom));
  }

  private static final String[] strings = {decodeString(decodeChars("")),
          decodeString(decodeChars("")), };

  private static char[] decodeChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 105;
    }
    return c;
  }

  private static String decodeString(char[] c) {
    for (int i = 0; i < c.length; i++) {
      c[i] ^= (i % 5 == 0 ? 24 :
              i % 5 == 1 ? 16 :
                      i % 5 == 2 ? 43 :
                              i % 5 == 3 ? 105 :
                                      105);
    }
    return new String(c).intern();
  }
}
