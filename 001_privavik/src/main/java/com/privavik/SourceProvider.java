/*
 * Single-method interface that supplies a Handle.
 */
package com.privavik;

public interface SourceProvider {
  Handle getSource();
}
