/*
 * Contract for a source that exposes a root wrapper, editor settings, lookup keys and a readiness
 * flag.
 */
package com.privavik.quablo;

import java.util.Collection;

public interface ContextSource {

  public DelegatingWrapper getRoot();

  public EditorView getSettings();

  public Collection<LookupKey> getItems();

  public boolean isReady();

}
