/*
 * Turns a Calendar into an encoded day-of-year and year stamp, and reads such stamps back as
 * Dates, using one shared CharShifter in both directions. format builds the text from header, the
 * day of year and the year, then passes it through the shifter's decode. parse runs the reverse
 * through getCached, which keeps only results starting with PREFIX, and then reads prefix, day and
 * year into a new GregorianCalendar. PREFIX and header are built when the class loads by a
 * position-keyed XOR over character arrays.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public final class DateStamp {
   public static final String PREFIX = xorDecode(toXorChars(""));
   private static final CharShifter cache = new CharShifter(5);
   public static int hits;
   private static final String header = xorDecode(toXorChars(""));

   public static String getCached(String encoded) {
      int hits = DateStamp.hits;
      // Returns null both when the shifter yields nothing and when its output lacks PREFIX, so
      // parse sees one failure value for either case.
      String result = cache.encode(encoded);
      if(result == null) {
         return null;
      } else if(!result.startsWith(PREFIX)) {
         return null;
      } else {
         if(NamedValue2.counter != 0) {
            ++hits;
            DateStamp.hits = hits;
         }

         return result;
      }
   }

   public static String format(Calendar date) {
      int hits = DateStamp.hits;
      // Calendar field 6 is DAY_OF_YEAR and field 1 is YEAR, so for day 45 the text is header
      // followed by "45", a space and the year.
      String key = header + date.get(6) + " " + date.get(1);
      String result = cache.decode(key);
      if(hits != 0) {
         ++NamedValue2.counter;
      }

      return result;
   }

   public static Date parse(String encoded) {
      // A null from getCached makes the StringTokenizer constructor throw, and the catch below
      // turns that into a null result.
      String decoded = getCached(encoded);

      try {
         StringTokenizer tokenizer = new StringTokenizer(decoded);
         if(!tokenizer.nextToken().equals(PREFIX)) {
            return null;
         } else {
            int dayOfYear = Integer.parseInt(tokenizer.nextToken());
            int year = Integer.parseInt(tokenizer.nextToken());
            // The calendar starts from the current time, so the time-of-day fields of the returned
            // Date come from now, not from the stamp.
            GregorianCalendar date = new GregorianCalendar();
            date.set(6, dayOfYear);
            date.set(1, year);
            return date.getTime();
         }
      } catch (Exception e) {
         // Missing tokens and a non-numeric day or year also end here as null.
         return null;
      }
   }

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();

      if(chars.length == 1) chars[0] ^= 'u';
      return chars;
   }

   /**
    * XORs each character in place with a key chosen by its index modulo 5, then interns the
    * result.
    */
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 9;
            break;
         case 1:
            key = 86;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 23;
            break;
         default:
            key = 117;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
