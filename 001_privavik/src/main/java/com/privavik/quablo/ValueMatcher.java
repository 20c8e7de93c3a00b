/*
 * Source that is valid when its binding's default value equals a primary value or any alternative;
 * array defaults are compared element by element, other defaults with equals.
 */
package com.privavik.quablo;

import java.util.Arrays;

final class ValueMatcher<T> implements Source<T>
{
  private final T value;
  private final T[] alternatives;
  /**
   * Read on every isValid call, so the result follows the binding's current default rather than a
   * value captured at construction.
   */
  private final FieldBinding<T> source;

  ValueMatcher(FieldBinding<T> binding, T arg, T... args)
  {
    this.source = binding;
    this.value = arg;
    this.alternatives = args;
  }

  @Override
  public FieldBinding<T> getSource()
  {
    return this.source;
  }

  @Override
  public boolean isValid()
  {
    T arg = this.source.getDefault();
    // A null default never matches, even when value or an alternative is null.
    if (arg != null)
    {
      // The runtime class picks the comparison: Arrays.equals makes ["a","b"] match a separate
      // array ["a","b"], which equals alone would reject.
      if (arg.getClass().isArray())
        return matchesArray(arg);
      else
        return matchesValue(arg);
    }
    return false;
  }

  private boolean matchesValue(T candidate)
  {
    int flag = BaseItem.flag;
    if (candidate.equals(value))
      return true;
    Object[] others = this.alternatives;
    int length = others.length;
    int i = 0;
    int state;
    if (flag != 0)
      state = 0;
    else
      state = 1;
    while (true)
    {
      if (state != 0)
      {
        if (i >= length)
          return false;
        state = 0;
        continue;
      }
      if (candidate.equals(others[i]))
        return true;
      i++;
      state = 1;
    }
  }

  private boolean matchesArray(T candidate)
  {
    int flag = BaseItem.flag;
    if (Arrays.equals((Object[]) candidate, (Object[]) value))
      return true;
    Object[] others = this.alternatives;
    int length = others.length;
    int i = 0;
    int state;
    if (flag != 0)
      state = 0;
    else
      state = 1;
    while (true)
    {
      if (state != 0)
      {
        if (i >= length)
          return false;
        state = 0;
        continue;
      }
      Object other = others[i];
      if (Arrays.equals((Object[]) candidate, (Object[]) other))
        return true;
      i++;
      state = 1;
    }
  }
}
