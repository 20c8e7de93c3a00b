/*
 * Validation rule that checks a Comparable value of one expected type against a lower and an upper
 * bound. The BoundMode decides which ends count as inside. applyTo rejects values of the wrong
 * type through failWithType, then delegates to one of four checks that call fail with a localized
 * message. getName builds a localized description of the same range. Message keys are built once
 * at class load and shared by all instances.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

abstract class RangeConstraint3<N extends Comparable<N>> extends ErrorReporter3 {
   private final String property;
   private final Class<N> valueType;
   private final N lowerBound;
   private final N upperBound;
   private final BoundMode boundType;
   private static final String SEPARATOR = " ";
   /**
    * Index order matters: the checks read keys 0, 1, 2 and 7, getName reads keys 3, 4, 5 and 6, so
    * reordering breaks both.
    */
   private static final String[] messageKeys = new String[] {
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
   };

   RangeConstraint3(String property, Class<N> valueType, N lowerBound, N upperBound, BoundMode boundType) {
      this.property = property;
      this.valueType = valueType;
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
      this.boundType = boundType;
   }

   @Override
   public final void applyTo(Object value, TreeItem entity) {
      // isInstance is false for null, so a null value goes to failWithType rather than to a
      // comparison.
      if (this.valueType.isInstance(value)) {
         Comparable<N> compareTo = (Comparable<N>)value;

         // A null boundType makes this switch throw NullPointerException before the default branch
         // is reached, so EnumException only covers unmatched non-null modes.
         switch(this.getBoundType()) {
            case INCLUSIVE:
               this.checkInclusive(compareTo);
               return;
            case MIN_INCLUSIVE:
               this.checkMinInclusive(compareTo);
               return;
            case MAX_INCLUSIVE:
               this.checkMaxInclusive(compareTo);
               return;
            case EXCLUSIVE:
               this.checkExclusive(compareTo);
               return;
            default:
               throw new EnumException(this.boundType);
         }

      } else {
         this.failWithType(value, this.property);
      }
   }

   @Override
   public final String getName() {
      String formatted;
      switch(this.boundType) {
         case INCLUSIVE:
            // The description pattern gets the lower bound as argument 0 and the upper as argument
            // 1.
            formatted = MessageFormat.format(Messages.getMessage(messageKeys[6]), this.getLowerBound(), this.getUpperBound());

            return formatted;
         case MIN_INCLUSIVE:
            formatted = MessageFormat.format(Messages.getMessage(messageKeys[3]), this.getLowerBound(), this.getUpperBound());

            return formatted;
         case MAX_INCLUSIVE:
            formatted = MessageFormat.format(Messages.getMessage(messageKeys[5]), this.getLowerBound(), this.getUpperBound());

            return formatted;
         case EXCLUSIVE:
            formatted = MessageFormat.format(Messages.getMessage(messageKeys[4]), this.getLowerBound(), this.getUpperBound());

            return formatted;
         default:
            throw new EnumException(this.boundType);
      }
   }

   public final BoundMode getBoundType() {
      return this.boundType;
   }

   public final N getUpperBound() {
      return this.upperBound;
   }

   public final N getLowerBound() {
      return this.lowerBound;
   }

   private void checkExclusive(Comparable<N> value) {
      // Both ends are open: with bounds 1 and 10, only 2 through 9 pass, and 1 or 10 fail.
      if (value.compareTo(this.lowerBound) <= 0 || value.compareTo(this.upperBound) >= 0) {
         // The message pattern receives the value, lower bound and upper bound as arguments 0, 1
         // and 2, and the leading space separates it from whatever fail prepends.
         this.fail(value, SEPARATOR + MessageFormat.format(Messages.getMessage(messageKeys[7]), value, this.lowerBound, this.upperBound));
      }
   }

   private void checkInclusive(Comparable<N> value) {
      // Both ends are closed: with bounds 1 and 10, the values 1 and 10 both pass.
      if (value.compareTo(this.lowerBound) < 0 || value.compareTo(this.upperBound) > 0) {
         this.fail(value, SEPARATOR + MessageFormat.format(Messages.getMessage(messageKeys[2]), value, this.lowerBound, this.upperBound));
      }
   }

   private void checkMinInclusive(Comparable<N> value) {
      // Lower end closed, upper open: with bounds 1 and 10, 1 passes and 10 fails.
      if (value.compareTo(this.lowerBound) < 0 || value.compareTo(this.upperBound) >= 0) {
         this.fail(value, SEPARATOR + MessageFormat.format(Messages.getMessage(messageKeys[1]), value, this.lowerBound, this.upperBound));
      }
   }

   private void checkMaxInclusive(Comparable<N> value) {
      // Lower end open, upper closed: with bounds 1 and 10, 1 fails and 10 passes.
      if (value.compareTo(this.lowerBound) <= 0 || value.compareTo(this.upperBound) > 0) {
         this.fail(value, SEPARATOR + MessageFormat.format(Messages.getMessage(messageKeys[0]), value, this.lowerBound, this.upperBound));
      }
   }

   private static char[] xorChars(String input) {
      char[] chars = input.toCharArray();
      // Only a one-character input is altered, by XOR with the character '1'; longer or empty
      // inputs come back unchanged.
      if (chars.length == 1) {
         chars[0] ^= '1';
      }

      return chars;
   }

   // Reverses the position-dependent XOR masking of the string constants.
   private static String decodeString(char[] text) {
      for (int i = 0; i < text.length; ++i) {
         int xorMask;
         // The mask cycles every five positions, so position 7 uses the same mask as position 2,
         // namely 70.
         switch(i % 5) {
            case 0:
               xorMask = 126;
               break;
            case 1:
               xorMask = 38;
               break;
            case 2:
               xorMask = 70;
               break;
            case 3:
               xorMask = 31;
               break;
            default:
               xorMask = 49;
         }

         text[i] = (char)(text[i] ^ xorMask);
      }

      // Interning lets equal key strings share one instance.
      return (new String(text)).intern();
   }
}
