/*
 * Delivers a PresenceResult to an EventDispatcher through its handle overload for that event type.
 */
package com.privavik.quablo;

final class VisitorAdapterOne extends
    EventDispatcher3<PresenceResult> {

  @Override
  public void dispatch(EventDispatcher visitor,
      PresenceResult evt) {
    visitor.handle(evt);
  }
}
