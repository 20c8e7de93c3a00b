package com.privavik.quablo;

/**
 * Forwards named page lists to an event dispatcher.
 */
final class NamedPageListDispatcher extends EventDispatcher3<NamedPageList> {

  @Override
  public void dispatch(
      EventDispatcher v,
      NamedPageList event) {
    v.handle(event);
  }
}
