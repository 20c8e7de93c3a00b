/*
 * Delivers a FileRunnableTask to one EventDispatcher by calling its handle method.
 */
package com.privavik.quablo;

final class FileRunnableTaskDispatcher extends EventDispatcher3<FileRunnableTask> {
  @Override
  public void dispatch(final EventDispatcher p, final FileRunnableTask event) {
    p.handle(event);
  }
}
