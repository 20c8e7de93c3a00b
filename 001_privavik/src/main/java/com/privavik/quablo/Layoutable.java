/*
 * Interface for a level setter, prepare and release hooks, and preferred size access.
 */
package com.privavik.quablo;

import java.awt.Dimension;

public interface Layoutable {
  void setLevel(int i);

  void prepare();

  void release();

  Dimension getPreferredSize();

  void setPreferredSize(Dimension dimension);
}
