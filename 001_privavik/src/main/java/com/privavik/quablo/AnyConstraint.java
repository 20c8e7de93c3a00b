/*
 * Counts as applicable as soon as one watched source reports valid, scanning the sources in order
 * and stopping at the first valid one.
 */
package com.privavik.quablo;

final class AnyConstraint extends PropertyRefreshAction
{
  AnyConstraint(FieldBinding<?> binding, Source<?>... sources)
  {
    super(binding, sources);
  }

  @Override
  protected boolean isApplicable()
  {
    int flag = BaseItem.flag;
    Source<?>[] watched = getSources();
    int length = watched.length;
    int i = 0;
    int state;
    // With BaseItem.flag zero the bounds test runs before any source is read, so an empty source
    // list yields false.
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
      if (watched[i].isValid())
        return true;
      i++;
      state = 1;
    }
  }
}
