package com.privavik.quablo;

/**
 * Forwards callback events to an event dispatcher.
 */
final class CallbackEventDispatcher extends EventDispatcher3<CallbackEvent> {

  @Override
  public void dispatch(
      EventDispatcher v,
      CallbackEvent event) {
    v.handle(event);
  }
}
