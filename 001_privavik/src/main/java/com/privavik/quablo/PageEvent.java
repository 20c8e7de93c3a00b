/*
 * DocumentLineZone between two grid points that also records the GridLayer it belongs to, returned
 * by getPage.
 */
package com.privavik.quablo;

public final class PageEvent extends DocumentLineZone {

   private final GridLayer page;

   public PageEvent(GridPoint start, GridPoint end, GridLayer page) {
      super(start, end);
      this.page = page;
   }

   public GridLayer getPage() {
      return page;
   }

}
