package com.privavik.quablo;

final class VisitorAdapterTwo extends ViewEventVisitor<FlaggedString> {
  @Override
  public void visit(ViewEventListener vel, FlaggedString evt) {
    vel.handle(evt);
  }
}
