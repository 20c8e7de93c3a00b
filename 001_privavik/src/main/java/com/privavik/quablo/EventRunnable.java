/*
 * Defers dispatch of a batch of events: running it passes the stored array, as given, to the
 * controller's dispatchAll.
 */
package com.privavik.quablo;

class EventRunnable implements Runnable
{
  private final TypedValue[] events;

  final Controller2 outer;

  EventRunnable(Controller2 dispatcher, TypedValue[] events)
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
