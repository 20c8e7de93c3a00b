/*
 * Declares a selectable item with an enabled flag and an editor view mode that can be read and
 * set.
 */
package com.privavik.quablo;

public interface ZoomState extends Selectable {
  public void setEnabled2(boolean enabled);

  public boolean isEnabled();

  public EditorView getMode();

  public void setMode(EditorView mode);
}
