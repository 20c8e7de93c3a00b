/*
 * Base listener that reports the application-error event type from getModel and ignores both
 * request kinds it can be handed, so subclasses override only what they need.
 */
package com.privavik.quablo;

public abstract class ApplicationErrorListener implements ChangeSource {
   @Override
   public EventType getModel() {
      return EventType.APPLICATION_ERROR_EVENT;
   }

   @Override
   public void handle(ProcessingException handler) {
   }

   @Override
   public void handle(ElementRequest listener) {
   }
}
