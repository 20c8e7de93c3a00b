/*
 * Routes each IntegerValue4 event to the consumer's handle overload for that type.
 */
package com.privavik.quablo;

final class ResultDispatcher extends EventDispatcher3<IntegerValue4> {
   @Override
   public void dispatch(EventDispatcher consumer,  IntegerValue4 event) {
      consumer.handle(event);
   }
}
