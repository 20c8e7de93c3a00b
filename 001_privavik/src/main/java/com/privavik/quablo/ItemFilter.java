package com.privavik.quablo;

abstract interface ItemFilter extends ComponentContainer {
  public abstract boolean accept(Marker marker);
}
