package com.privavik.quablo;

public interface ZoomState extends Selectable {
  public void setEnabled2(boolean enabled);

  public boolean isEnabled();

  public Page2 getMode();

  public void setMode(Page2 mode);
}
