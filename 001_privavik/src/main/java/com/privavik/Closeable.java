package com.privavik;

import java.io.IOException;

/**
 * Interface for classes that can be closed.
 * 
 */
public interface Closeable {
  /**
   * Closes the underlying object.
   * 
   * @exception IOException underlying object cannot be closed
   */
  void close() throws IOException;

  /**
   * @return {@code true} if the underlying object is closed, {@code false} otherwise.
   */
  boolean isClosed();
}
