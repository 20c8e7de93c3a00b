/*
 * Forwards a BooleanEvent unchanged to the given dispatcher's handle method.
 */
package com.privavik.quablo;

final class BooleanEventDispatcher extends EventDispatcher3<BooleanEvent>
{
  @Override
  public void dispatch(EventDispatcher dispatcher, BooleanEvent event)
  {
    dispatcher.handle(event);
  }
}
