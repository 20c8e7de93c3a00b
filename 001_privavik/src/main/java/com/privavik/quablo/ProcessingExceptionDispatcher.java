/*
 * Delivers a ProcessingException to one ChangeSource by calling its handle method.
 */
package com.privavik.quablo;

final class ProcessingExceptionDispatcher extends ItemDispatcher<ProcessingException> {
  @Override
  public void dispatch(final ChangeSource r, final ProcessingException result) {
    r.handle(result);
  }
}
