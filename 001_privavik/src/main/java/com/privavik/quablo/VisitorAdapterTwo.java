/*
 * Delivers a FlaggedString event to a ViewEventListener through its handle overload for that type.
 */
package com.privavik.quablo;

final class VisitorAdapterTwo extends ListenerListVisitor<FlaggedString> {
  @Override
  public void dispatch(ViewEventListener vel, FlaggedString evt) {
    vel.handle(evt);
  }
}
