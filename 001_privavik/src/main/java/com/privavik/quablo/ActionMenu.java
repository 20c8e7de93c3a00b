/*
 * Builds a menu whose entries are gathered when it is constructed. The constructor registers a
 * ResponseCollector (given this menu) on the app and sends a REQUEST ResultEvent to all listeners.
 * It then turns each PdfWorkspace found in items after that dispatch into an ExecuteAction entry.
 * The menu title is a label whose key comes from the static decode helpers.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

public class ActionMenu extends JMenu {

   /**
    * Package-visible list that starts empty; the loop below reads it only after the request
    * dispatch has returned.
    */
   final List<PdfWorkspace> items;
   private static final String title = xorDecode(toCharArrayXor(""));

   public ActionMenu(final Controller2 app, final Controller controller, final PageSpec[][] selected) {
      super(Labels.getLabel(title));
      items = new ArrayList<>();
      final ResponseCollector ac = new ResponseCollector(this);
      // The collector is registered before dispatchAll so that it is among the listeners the
      // request reaches.
      app.addListener(ac);
      final ResultEvent e = new ResultEvent(RequestType.REQUEST, null);
      app.dispatchAll(e);
      for (final PdfWorkspace c : items) {
         final ExecuteAction action = new ExecuteAction(this, c.getTitle(), controller, c, selected);
         this.add(action);
      }
   }

   /**
    * A one-character array gets its char XORed with 126 here before xorDecode XORs it again with
    * the position-0 key; empty or longer arrays pass through unchanged.
    */
   private static char[] toCharArrayXor(final String string) {
      final char[] cs = string.toCharArray();
      if (cs.length == 1) {
         cs[0] ^= 126;
      }
      return cs;
   }

   // XOR-decodes an encoded string constant.
   private static String xorDecode(final char[] chars) {
      // The key cycles through five values by i % 5, so positions 0, 5 and 10 share a key. The
      // array is overwritten in place and the resulting string is interned.
      for (int i = 0, length = chars.length; length > i; i++) {
         final char character = chars[i];
         final char key;
         switch (i % 5) {
         case 0:
            key = 40;
            break;
         case 1:
            key = 54;
            break;
         case 2:
            key = 77;
            break;
         case 3:
            key = 47;
            break;
         default:
            key = 126;
            break;
         }
         chars[i] = (char) (character ^ key);
      }
      return new String(chars).intern();
   }

}
