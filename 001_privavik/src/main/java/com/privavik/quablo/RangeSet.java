/*
 * Keeps a set of closed integer intervals as two parallel lists, one of starts and one of ends,
 * and merges intervals that overlap as they are added. Callers add through addRangeWithMargin,
 * which widens each range before addRange inserts it and mergeFrom folds neighbours together.
 * contains asks whether a single stored interval covers a whole query range.
 */
package com.privavik.quablo;

import com.privavik.Action2;
import com.privavik.Joiner2;
import com.privavik.quablo.messages.Messages;

import gnu.trove.TIntArrayList;

import java.text.MessageFormat;

final class RangeSet {

   /**
    * starts[i] and ends[i] form one interval; both lists stay the same size, sorted by start, and
    * no two intervals overlap after an add.
    */
   private final TIntArrayList starts;

   private final int margin;

   private final TIntArrayList ends;

   /**
    * True when assertions are disabled for ConstraintGraph; the start-after-end checks below run
    * only when it is false.
    */
   static final boolean assertionsDisabled =
      !ConstraintGraph.class.desiredAssertionStatus();
   private static final String[] sStrings = {
      /* 0 */ decode(toChars("")),
      /* 1 */ decode(toChars("")),
      /* 2 */ decode(toChars("")),
   };

   RangeSet(final int margin_) {
      margin = margin_;
      starts = new TIntArrayList();
      ends = new TIntArrayList();
   }

   @Override
   public String toString() {
      final StringBuilder rangesString = new StringBuilder();
      final Action2 separator = Joiner2.appenderFor(
         rangesString, sStrings[1].toString());
      for (int i = 0; i < starts.size(); i++) {
         final int start = starts.getQuick(i);
         final int end = ends.getQuick(i);
         separator.reset();
         rangesString.append(start);
         rangesString.append("");
         rangesString.append(end);
      }
      return rangesString.toString();
   }

   /**
    * Example: with [0,5] and [10,15] stored, adding [4,12] inserts at index 1. The right merge
    * turns [4,12] and [10,15] into [4,15], then the left merge turns [0,5] and [4,15] into [0,15].
    */
   private void addRange(final int pStartIn, final int pEndIn) {
      int pStart = pStartIn;
      int pEnd = pEndIn;
      int index = starts.binarySearch(pStart);
      // An interval already starting at pStart is stretched to the larger end, which may let it
      // swallow intervals to its right.
      if (index >= 0) {
         ends.setQuick(index, Math.max(pEnd, ends.getQuick(index)));
         mergeFrom(index, index + 1);
         if (ExternalRunner.mode == 0) {
            return;
         }
      }
      index = -index - 1;
      starts.insert(index, pStart);
      ends.insert(index, pEnd);
      mergeFrom(index, index + 1);
      // The right merge goes first because merging left first would remove the entry at index and
      // shift the right neighbour, leaving index + 1 past it.
      mergeFrom(index - 1, index);
   }

   private boolean containing(final int pStart, final int startIn,
      final int endIn) {
      return startIn <= pStart && pStart <= endIn;
   }

   private boolean containsFromIndex(final int iStartIn, final int iEndIn) {
      int iStart = iStartIn;
      int iEnd = iEndIn;
      int startIndex = starts.binarySearch(iStart);
      if (startIndex >= 0) {
         return endsAtLeast(startIndex, iEnd);
      }
      // This gives the index of the last interval starting before iStart, the only one that could
      // cover the query, or -1 when there is none. Example: with [0,15] and [20,30], querying
      // 22..25 gives index 1, and 30 >= 25 returns true.
      startIndex = -startIndex - 2;
      if (isValidIndex(startIndex)) {
         return endsAtLeast(startIndex, iEnd);
      }
      return false;
   }

   private boolean containsInSingle(final int pStart, final int pEnd) {
      final int singleStart = starts.getQuick(0);
      final int singleEnd = ends.getQuick(0);
      return containing(pStart, singleStart, singleEnd) &&
         containing(pEnd, singleStart, singleEnd);
   }

   private boolean endsAtLeast(final int indexIn, final int pEndIn) {
      int index = indexIn;
      int pEnd = pEndIn;
      if (ends.getQuick(index) >= pEnd) {
         return true;
      }
      return false;
   }

   private boolean isValidIndex(final int index) {
      return index >= 0 && index < starts.size();
   }

   /**
    * If the right interval starts at or before the left one's end, it is folded into the left and
    * removed. The recursion then checks the next interval, which has moved into index right.
    * Touching ends merge, but [0,5] and [6,9] stay apart.
    */
   private void mergeFrom(final int leftIn, final int rightIn) {
      int left = leftIn;
      int right = rightIn;
      int leftEnd;
      int rightStart;
      if (isValidIndex(left) && isValidIndex(right)) {
         leftEnd = ends.getQuick(left);
         rightStart = starts.getQuick(right);
         if (rightStart <= leftEnd) {
            final int rightEnd = ends.getQuick(right);
            ends.setQuick(left, Math.max(rightEnd, leftEnd));
            starts.remove(right);
            ends.remove(right);
            mergeFrom(left, right);
         }
      }
   }

   void addRangeWithMargin(final int pStart, final int pEnd) {
      if (!assertionsDisabled && pStart > pEnd) {
         throw new AssertionError(MessageFormat.format(
            Messages.getMessage(sStrings[2].toString()),
                  Integer.valueOf(pStart), Integer.valueOf(pEnd)));
      }
      // With margin 2, adding 10..20 stores 8..22.
      addRange(pStart - margin, pEnd + margin);
   }

   boolean contains(final int startIn, final int endIn) {
      int start = startIn;
      int end = endIn;
      if (!assertionsDisabled && start > end) {
         throw new AssertionError(MessageFormat.format(
            Messages.getMessage(sStrings[0].toString()),
                  Integer.valueOf(start), Integer.valueOf(end)));
      }
      // A single interval is tested on both endpoints. An empty set falls through to
      // containsFromIndex, where the search gives -1 and the answer is false.
      switch (starts.size()) {
         case 1:
            return containsInSingle(start, end);
         default:
            break;
      }
      return containsFromIndex(start, end);
   }

   private static char[] toChars(final String target) {
      char[] dChars = target.toCharArray();
      if (dChars.length == 1) {
         dChars[0] = (char) (dChars[0] ^ 0x60);
      }
      return dChars;
   }

   private static String decode(char[] dChars) {
      for (int i = 0, len = dChars.length; i < len; i++) {
         switch (i % 5) {
            case 0:
               dChars[i] = (char) (dChars[i] ^ 0x1a);
               break;
            case 1:
               dChars[i] = (char) (dChars[i] ^ 0x5f);
               break;
            case 2:
               dChars[i] = (char) (dChars[i] ^ 0x23);
               break;
            case 3:
               dChars[i] = (char) (dChars[i] ^ 0x7d);
               break;
            default:
               dChars[i] = (char) (dChars[i] ^ 0x60);
               break;
         }
      }
      return new String(dChars).intern();
   }

}
