/*
 * Named container that keeps PageData in insertion order. getPages returns the live list, so
 * changes made through it show in getPagesCount.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;

public final class PageGroup {
  private final String name;
  private final List<PageData> pages = new ArrayList();

  public PageGroup(String name) {
    this.name = name;
  }

  public void addPage(PageData data) {
    this.pages.add(data);
  }

  public String getName() {
    return this.name;
  }

  public List<PageData> getPages() {
    return this.pages;
  }

  public int getPagesCount() {
    return this.pages.size();
  }
}
