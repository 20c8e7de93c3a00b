/*
 * Base for bindings that switch whether their source is required. A change to either of two named
 * properties, or a direct refresh call, asks the subclass's isApplicable and passes the answer to
 * setRequired on getSource(). Subclasses reach the extra sources they depend on through
 * getSources.
 */
package com.privavik.quablo;

import java.beans.PropertyChangeEvent;

abstract class PropertyRefreshAction extends AbstractModelHolder {

   private final Source<?>[] sources;

   protected PropertyRefreshAction(final FieldBinding<?> binding,
      final Source<?>... sources_) {
      super(binding);
      // Cloning keeps later changes to the caller's array from reaching this object.
      sources = sources_.clone();
   }

   @Override
   public final void propertyChange(final PropertyChangeEvent event) {
      final String propertyName = event.getPropertyName();
      if (propertyName.equals(s1Strings[1]) ||
          propertyName.equals(s1Strings[0])) {
         // Any other property name is ignored, so unrelated changes do not trigger isApplicable.
         refresh();
      }
   }

   @Override
   public final void refresh() {
      final boolean applicable = isApplicable();
      // The required flag always mirrors the latest isApplicable result; nothing is cached between
      // refreshes.
      getSource().setRequired(applicable);
   }

   /**
    * Evaluated on every refresh; its result alone decides whether the source is marked required.
    */
   protected abstract boolean isApplicable();

   protected final Source<?>[] getSources() {
      // A copy is returned so that callers cannot replace entries in the stored array.
      return sources.clone();
   }

   private static final String[] s1Strings = {
      /* 0 */ decode(toChars("")),
      /* 1 */ decode(toChars("")),
   };

   private static char[] toChars(final String pTarget) {
      char[] target = pTarget.toCharArray();
      if (target.length == 1) {
         target[0] = (char) (target[0] ^ 0x5e);
      }
      return target;
   }

   private static String decode(char[] target) {
      for (int i = 0, length = target.length; i < length; i++) {
         switch (i % 5) {
            case 0:
               target[i] = (char) (target[i] ^ 0x62);
               break;
            case 1:
               target[i] = (char) (target[i] ^ 0x5b);
               break;
            case 2:
               target[i] = (char) (target[i] ^ 0x6e);
               break;
            case 3:
               target[i] = (char) (target[i] ^ 0x6e);
               break;
            default:
               target[i] = (char) (target[i] ^ 0x5e);
               break;
         }
      }
      return new String(target).intern();
   }

}
