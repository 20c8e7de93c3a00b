/*
 * Event whose boolean value is true exactly when a non-null source wrapper is given; it also
 * carries that source and the matched ReportView.
 */
package com.privavik.quablo;

public final class PresenceResult extends ApplicationEvent<Boolean> {

  private final ReportView match;
  private final DelegatingWrapper source;

  public PresenceResult(DelegatingWrapper source, ReportView match) {
    // A null source yields false, while match is stored either way.
    super(source != null);
    this.source = source;
    this.match = match;
  }

  public ReportView getMatch() {
    return match;
  }

  public DelegatingWrapper getSource() {
    return source;
  }
}
