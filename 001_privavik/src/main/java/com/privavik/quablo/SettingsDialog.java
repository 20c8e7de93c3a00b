/*
 * Modal, fixed-size dialog with a path field, a format-name field, a confirm button and a cancel
 * button. Confirm hands both fields to ApplyFormatListener, and cancel disposes the dialog through
 * DisposeActionListener. The fields copy initialPath and initialName as they stand when
 * buildLayout runs, so changes made to those values later never reach the fields.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class SettingsDialog extends JDialog {
   String initialPath;
   final Controller2 host;
   String initialName;
   private static final String[] LABEL_KEYS = {
       xorDecode(toXorChars("")),
       xorDecode(toXorChars("")),
       xorDecode(toXorChars("")),
       xorDecode(toXorChars("")),
       xorDecode(toXorChars("")),
       xorDecode(toXorChars(""))
       };

   public SettingsDialog(Controller2 host) {
      this.host = host;
      host.addListener(new MessageTypeHandler(SettingsDialog.this));
      // Registering the handler and posting the request before buildLayout means that any reply
      // which sets the initial values synchronously is already in place when the text fields are
      // filled.
      host.postAll(new RequestMessage(RequestType.REQUEST, null, null));

      buildLayout();
   }

   private void buildLayout() {
      setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());
      setTitle(Labels.getLabel(LABEL_KEYS[4]));
      setLocationRelativeTo(getParent());
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setModal(true);
      setResizable(false);

      JPanel contentPanel = new JPanel(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 0;
      // One constraints object is reused for every cell. GridBagLayout copies the constraints on
      // each add, so changing gridx or gridy afterwards affects only components added later.
      gbc.insets = new Insets(5, 5, 5, 5);

      contentPanel.add(new JLabel(Labels.getLabel(LABEL_KEYS[2])), gbc);

      // Five columns sets only the preferred width and does not limit how much text can be typed.
      final JTextField pathField = new JTextField(5);
      pathField.setText(initialPath);
      gbc.gridx = 1;
      contentPanel.add(pathField, gbc);

      gbc.gridy = 1;
      gbc.gridx = 0;
      contentPanel.add(new JLabel( Labels.getLabel(LABEL_KEYS[5])), gbc);

      final JTextField formatNameField = new JTextField(5);
      formatNameField.setText(initialName);
      gbc.gridx = 1;
      contentPanel.add(formatNameField, gbc);

      gbc.gridx = 0;
      gbc.gridy = 2;

      final JButton confirmButton = new JButton(Labels.getLabel(LABEL_KEYS[1]));
      confirmButton.addActionListener(new ApplyFormatListener(SettingsDialog.this, pathField, formatNameField));
      contentPanel.add(confirmButton, gbc);

      JButton cancelButton = new JButton(Labels.getLabel(LABEL_KEYS[0]));
      cancelButton.addActionListener(new DisposeActionListener(SettingsDialog.this));
      gbc.gridx = 1;

      contentPanel.add(cancelButton, gbc);

      // The outer empty border pads the panel by 20 pixels on top, left and bottom and by 30 on
      // the right, outside the titled border.
      contentPanel.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createEmptyBorder(20, 20, 20, 30),
         BorderFactory.createTitledBorder(Labels.getLabel(LABEL_KEYS[3]))));

      add(contentPanel);

      // pack sizes the dialog to the grid's preferred size, and because the dialog is not
      // resizable, that size stays fixed.
      pack();

   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x47;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 41;
            break;
         case 1: key = 65;
            break;
         case 2: key = 91;
            break;
         case 3: key = 31;
            break;
         default: key = 71;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
