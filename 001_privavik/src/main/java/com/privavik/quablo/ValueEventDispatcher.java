/*
 * Forwards a ValueEvent unchanged to the given dispatcher's handle method.
 */
package com.privavik.quablo;

final class ValueEventDispatcher extends EventDispatcher3<ValueEvent>
{
  @Override
  public void dispatch(EventDispatcher dispatcher, ValueEvent event)
  {
    dispatcher.handle(event);
  }
}
