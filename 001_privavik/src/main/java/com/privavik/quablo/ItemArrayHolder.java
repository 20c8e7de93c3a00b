/*
 * Event type whose value is an array of ReportView items.
 */
package com.privavik.quablo;

public final class ItemArrayHolder extends DocumentCorpusEvent<ReportView[]> {

  public ItemArrayHolder(final ReportView[] items) {
    super(items);
  }
}
