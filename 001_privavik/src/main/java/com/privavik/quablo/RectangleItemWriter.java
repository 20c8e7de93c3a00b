/*
 * Delivers a RectangleItem to a listener through its handle overload for that type.
 */
package com.privavik.quablo;

final class RectangleItemWriter extends EventDispatcher3<RectangleItem> {

   @Override
   public void dispatch(final EventDispatcher listener, final RectangleItem value) {
      listener.handle(value);
   }

}
