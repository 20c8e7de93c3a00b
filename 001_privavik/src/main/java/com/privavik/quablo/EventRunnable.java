package com.privavik.quablo;

class EventRunnable implements Runnable
{
  private final TypedValue[] events;

  final EventDispatcher4 outer;

  EventRunnable(EventDispatcher4 dispatcher, TypedValue[] events)
  {
    this.outer = dispatcher;
    this.events = events;
  }

  @Override
  public void run()
  {
    this.outer.dispatchAll(this.events);
  }
}
