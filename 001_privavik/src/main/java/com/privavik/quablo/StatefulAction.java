/*
 * Base action whose reset, applyWith and finish hooks do nothing unless overridden. It holds a
 * ValueMap that accept replaces wholesale and that subclasses read through getState.
 */
package com.privavik.quablo;

import org.apache.log4j.Logger;

public abstract class StatefulAction extends AbstractScorer implements ActionHandler {

    /**
     * The logger name is built once, at class initialization, by decode.
     */
    protected static final Logger LOG = Logger.getLogger(
       decode(toChars("")));

    private ValueMap state;

    protected StatefulAction(final ErrorDetails sAccessor) {
        super(sAccessor);
        // Starting with a fresh map means getState never returns null before the first accept.
        state = new ValueMap();
    }

    @Override
    public void reset() {
    	// Does nothing by default
    }

    @Override
    public void applyWith(PageState page, GridLayer controller, ExtractionMode mode) {
    	// Does nothing by default
    }

    @Override
    public final void accept(ValueMap modelState) {
        // Stores the given map itself, not a copy, so later changes by the caller show through
        // getState; being final, subclasses cannot intercept this.
        state = modelState;
    }

    @Override
    public void finish() {
        // Does nothing by default
    }

    protected final ValueMap getState() {
        return state;
    }

   private static char[] toChars(final String target) {
      char[] dChars = target.toCharArray();
      if (dChars.length == 1) {
         dChars[0] = (char) (dChars[0] ^ 0x42);
      }
      return dChars;
   }

   private static String decode(char[] dChars) {
      for (int i = 0, len = dChars.length; i < len; i++) {
         switch (i % 5) {
            case 0:
               dChars[i] = (char) (dChars[i] ^ 0xc);
               break;
            case 1:
               dChars[i] = (char) (dChars[i] ^ 0x4e);
               break;
            case 2:
               dChars[i] = (char) (dChars[i] ^ 0x6d);
               break;
            case 3:
               dChars[i] = (char) (dChars[i] ^ 0x33);
               break;
            default:
               dChars[i] = (char) (dChars[i] ^ 0x42);
               break;
         }
      }
      return new String(dChars).intern();
   }

}
