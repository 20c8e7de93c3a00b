package com.privavik.quablo;

public interface ChangeSource extends ModelProvider {

   void registerHandler(RegisterRequest handler);

   void unregisterHandler(UnregisterRequest handler);
}
