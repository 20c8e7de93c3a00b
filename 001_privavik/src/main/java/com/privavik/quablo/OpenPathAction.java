/*
 * Recent-files menu action labelled with the path itself. When fired, it sends the path to the
 * menu owner as a UrlSource if the path starts with either of two prefixes held in keys. Any other
 * path goes as a one-file FileSourceOptions.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;

class OpenPathAction extends AbstractAction {

   final String path;
   final RecentFilesMenu2 menu;
   private static final String[] keys;

   public OpenPathAction(RecentFilesMenu2 menu, String path) {
      super(path);
      this.menu = menu;
      this.path = path;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // An empty prefix is skipped instead of matching every path; the URL branch is taken when
      // the path starts with keys[3] or with keys[1].
      if (!keys[3].isEmpty() && path.startsWith(keys[3]) || !keys[1].isEmpty() && path.startsWith(keys[1])) {
         try {
            menu.owner.dispatchAll(new UrlSource(true, new URL(path)));
         } catch (MalformedURLException e1) {
            // A prefixed path that is not a valid URL becomes an ApplicationException whose first
            // text is keys[2]'s label followed by the path. keys[0]'s label is the second
            // argument, and the parse error is kept as the cause.
            throw new ApplicationException(Labels.getLabel(keys[2]) + path,
                  Labels.getLabel(keys[0]), e1);
         }
      } else {
         menu.owner.dispatchAll(new FileSourceOptions(new File[] { new File(path) }));
      }
   }

   private static char[] toXoredChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 109;
      }
      return chars;
   }

   private static String decodeString(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine = { 83, 73, 19, 111, 109 };

   static {
      keys = new String[] { decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")) };
   }

}
