/*
 * Visitor step that hands a ResultEvent to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

final class ResultEventHandler extends EventDispatcher3<ResultEvent> {
   @Override
   public void dispatch(EventDispatcher dispatcher, ResultEvent event) {
      dispatcher.handle(event);
   }
}
