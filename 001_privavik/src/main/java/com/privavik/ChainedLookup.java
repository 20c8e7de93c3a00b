/*
 * Asks a fixed array of Describable lookups in turn and returns the first non-null description, or
 * null once the lookups run out.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public class ChainedLookup implements Describable {
  public ChainedLookup(Describable...lookups) {
    // Cloning the varargs array means later changes to the caller's array leave the chain
    // unchanged.
    this.lookups = (Describable[])lookups.clone();
  }

  @Override
  public String describe() {
    boolean flag = LookupState.flag;
    Describable[] lookups = this.lookups;
    int length = lookups.length;
    int index = 0;
    // The bounds check is skipped on the first pass while the flag is set.
    boolean checkBounds = !flag;

    while(true) {
      if(checkBounds) {
        if(index >= length) {
          if(NamedValue2.counter != 0) {
            LookupState.flag = !flag;
          }

          return null;
        }

        checkBounds = false;
        continue;
      }

      // Lookups are tried in constructor order, so an earlier lookup wins over a later one.
      String s = lookups[index].describe();
      if(s != null) {
        return s;
      }

      ++index;
      checkBounds = true;
    }
  }

  private final Describable[] lookups;
}
