/*
 * A ModelProvider that also receives ProcessingException and ElementRequest callbacks through
 * overloaded handle methods.
 */
package com.privavik.quablo;

public interface ChangeSource extends ModelProvider {

   void handle(ProcessingException handler);

   void handle(ElementRequest handler);
}
