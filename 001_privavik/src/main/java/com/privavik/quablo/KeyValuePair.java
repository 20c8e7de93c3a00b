/*
 * Read-only view of an entry that exposes its key and its value as strings.
 */
package com.privavik.quablo;

public interface KeyValuePair
{
  public String getKey();
  public String getValue();
}
