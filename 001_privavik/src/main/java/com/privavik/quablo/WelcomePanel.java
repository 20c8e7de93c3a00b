/*
 * Transparent panel holding one clickable welcome label, centred inside a GridBagLayout panel that
 * fills a BorderLayout. The label combines an icon, localized text, a bold 36-point font and a
 * hand cursor. It has two mouse listeners: a ClickAdapter given this panel, and a
 * HoverColorListener. The font name and the label key come from a table of decoded strings.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WelcomePanel extends JPanel {

   private JLabel welcomeLabel;
   private JPanel centerPanel;
   /**
    * Package-visible, and assigned before layoutComponents runs, so it is already set when the
    * ClickAdapter is created with this panel.
    */
   final Controller2 host;
   private static final String[] strings = { xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")),
         xorDecode(toCharArrayXor("")) };

   public WelcomePanel(final Controller2 host) {
      this.host = host;
      layoutComponents();
      // Both this panel and centerPanel are non-opaque, so the parent's background shows through.
      setOpaque(false);
   }

   private void layoutComponents() {
      setLayout(new BorderLayout());

      setBorder(BorderFactory.createEmptyBorder());
      centerPanel = new JPanel();
      centerPanel.setOpaque(false);
      centerPanel.setLayout(new GridBagLayout());

      final ImageIcon icon = IconLoader.loadIcon(IconId.WELCOME_LOGO);
      welcomeLabel = new JLabel(icon);
      welcomeLabel.setText(Labels.getLabel(strings[2]));
      // strings[0] is used as the font family name; strings[2] above is used as a label key.
      welcomeLabel.setFont(new Font(strings[0], Font.BOLD, 36));
      welcomeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      welcomeLabel.setForeground(MainPanel.FOREGROUND_COLOR);
      welcomeLabel.addMouseListener(new ClickAdapter(this));
      welcomeLabel.addMouseListener(new HoverColorListener());

      // A single cell with zero weights and no fill keeps the label at its preferred size, and
      // GridBagLayout centres the grid in the panel.
      centerPanel.add(welcomeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      // With no constraint, BorderLayout places centerPanel in CENTER, so it fills the panel.
      this.add(centerPanel);
   }

   /**
    * Only a one-character array changes: its char is XORed with 42 before xorDecode runs.
    */
   private static char[] toCharArrayXor(final String string) {
      final char[] cs = string.toCharArray();
      if (cs.length == 1) {
         cs[0] ^= 42;
      }
      return cs;
   }

   // XOR-decodes an encoded string constant.
   private static String xorDecode(final char[] chars) {
      // Keys rotate by i % 5. The array is decoded in place, and the string is interned.
      for (int i = 0, length = chars.length; length > i; i++) {
         final char character = chars[i];
         final char key;
         switch (i % 5) {
         case 0:
            key = 76;
            break;
         case 1:
            key = 20;
            break;
         case 2:
            key = 91;
            break;
         case 3:
            key = 20;
            break;
         default:
            key = 42;
            break;
         }
         chars[i] = (char) (character ^ key);
      }
      return new String(chars).intern();
   }

}
