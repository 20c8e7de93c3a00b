package com.privavik.quablo;

public abstract class ApplicationErrorListener implements ChangeSource {
   @Override
   public EventType getEventType() {
      return EventType.APPLICATION_ERROR_EVENT;
   }

   @Override
   public void registerHandler(ProcessingException handler) {
   }

   @Override
   public void unregisterHandler(ErrorRequest listener) {
   }
}
