/*
 * Visitor step that routes an UndoStateEvent to the handler's matching handle overload.
 */
package com.privavik.quablo;

final class UndoStateHandler extends ListItemProcessor<UndoStateEvent> {
   @Override
   public void dispatch(ActionHandler2 handler, UndoStateEvent event) {
      handler.handle(event);
   }
}
