/*
 * TitledModalDialog with three buttons and a checkbox whose captions come from label keys built by
 * XOR. buildContent connects the first button to NewActionForwarder, the second to
 * DisposeOnConfirmListener, and the third to save and then dispose. savePreference writes true
 * under a fixed key into the given Preferences node, but only when the box is ticked. buildContent
 * must run before savePreference because it creates the checkbox.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

class PreferenceDialog extends TitledModalDialog {

   private JCheckBox checkBox;
   private final Preferences node;
   /**
    * Seven keys: indexes 0 to 5 give captions and the second argument of addComponent in
    * buildContent, and index 6 is the preference name that savePreference writes.
    */
   private static final String[] keys;

   PreferenceDialog(String name, String message, Preferences node) {
      super(name, message);
      this.node = node;
   }

   @Override
   public void buildContent() {
      // Reads QuabloStarter.launchCount once at the start; a nonzero value increments the shared
      // NamedValue2.counter after the layout is fitted.
      int initialCount = QuabloStarter.launchCount;
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      JPanel buttonPanel = new JPanel();
      JButton newButton = new JButton(Labels.getLabel(keys[3]));
      newButton.addActionListener(new NewActionForwarder(this));
      JButton disposeButton = new JButton(Labels.getLabel(keys[4]));
      disposeButton.addActionListener(new DisposeOnConfirmListener(this));
      JButton saveButton = new JButton(Labels.getLabel(keys[5]));
      saveButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            savePreference();
            dispose();
         }
      });
      buttonPanel.add(newButton);
      buttonPanel.add(disposeButton);
      buttonPanel.add(saveButton);
      addComponent(buttonPanel, keys[2]);
      checkBox = new JCheckBox(Labels.getLabel(keys[0]));
      addComponent(checkBox, keys[1]);
      fitToScreen();
      if (initialCount != 0) {
         NamedValue2.counter++;
      }
   }

   void savePreference() {
      // An unticked box writes nothing, so a true stored earlier stays; sync errors are caught and
      // ignored.
      if (checkBox.isSelected()) {
         node.putBoolean(keys[6], true);
         try {
            node.sync();
         } catch (BackingStoreException e1) {
         }
      }
   }
   
   private static char[] toXorChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 91;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine;

   static {
      // Filled before keys in this block because xorDecode indexes porcine.
      porcine = new int[] { 1, 52, 123, 114, 91 };
      keys = new String[] { xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")) };
   }

}
