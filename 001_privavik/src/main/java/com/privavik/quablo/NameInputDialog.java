/*
 * Dialog that asks for a name with a prompt label, a text field and OK and Cancel buttons arranged
 * by GroupLayout. Enter and Escape are bound to the same listener objects as the buttons. OK fires
 * okAction, an ActionListenerRefresh given this dialog. submit wraps non-empty text in a
 * TextValue, posts it to the owning Controller2 and disposes the dialog. Captions come from Labels
 * through four keys built by XOR in the static block.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class NameInputDialog extends javax.swing.JDialog {

   private static final long serialVersionUID = 6122952173522733443L;

   private javax.swing.JButton cancelButton;
   private javax.swing.JLabel messageLabel;
   private javax.swing.JTextField nameField;
   /**
    * Shared by the OK button and the Enter binding, so both reach the same handler.
    */
   private final ActionListenerRefresh okAction;
   private javax.swing.JButton okButton;
   /**
    * Shared by the Cancel button and the Escape binding.
    */
   private final DisposeListener cancelAction;
   private final Controller2 owner;
   /**
    * Label keys by use: 0 is the OK caption, 1 the Cancel caption, 2 the window title and 3 the
    * prompt text. They are filled in the static block before any instance exists.
    */
   private static final String[] keys;

   public NameInputDialog(Controller2 owner) {
      // Both listeners are created before initComponents because it registers them on the root
      // pane and the buttons.
      this.okAction = new ActionListenerRefresh(this, null);
      this.cancelAction = new DisposeListener(this, null);
      this.owner = owner;
      initComponents();
   }

   private void initComponents() {
      // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work whichever child has focus, including
      // the text field.
      this.getRootPane().registerKeyboardAction(cancelAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
      this.getRootPane().registerKeyboardAction(okAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
      this.setIconImage(IconLoader.loadIcon(IconId.NEW).getImage());
      this.setTitle(Labels.getLabel(keys[2]));
      this.setLocationRelativeTo(getParent());
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      nameField = new javax.swing.JTextField();
      okButton = new javax.swing.JButton();
      okButton.setText(Labels.getLabel(keys[0]));
      okButton.addActionListener(okAction);
      cancelButton = new javax.swing.JButton();
      cancelButton.setText(Labels.getLabel(keys[1]));
      cancelButton.addActionListener(cancelAction);
      messageLabel = new javax.swing.JLabel();
      messageLabel.setText(Labels.getLabel(keys[3]));
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
            getContentPane());
      getContentPane().setLayout(layout);
      // Horizontally, the field and the label run across the width inside container gaps. The
      // buttons sit trailing-aligned between fixed gaps of 34 and 33 pixels; OK stays at 69 pixels
      // wide, and Cancel prefers 77 but may grow.
      layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                        .addContainerGap())
                  .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(messageLabel).addContainerGap(145, Short.MAX_VALUE))
                  .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addGap(34, 34, 34).addComponent(okButton,
                              javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton,
                                    javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                              .addGap(33, 33, 33)));
      // Vertically, there is a 16 pixel top gap, then the label, a related gap, the field at its
      // preferred height and an 18 pixel gap. Both buttons follow on a shared baseline, with a
      // bottom gap of at least 20.
      layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup().addGap(16, 16, 16)
                        .addComponent(messageLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                              javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18).addGroup(layout
                              .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                              .addComponent(okButton).addComponent(cancelButton))
                        .addContainerGap(20, Short.MAX_VALUE)));
      // Sizes the window to the preferred sizes the layout computes.
      pack();
   }

   final void submit() {
      // Empty text leaves the dialog open and posts nothing; the text is not trimmed, so a lone
      // space counts as a name.
      if (nameField.getText().length() != 0) {
         TextValue point = new TextValue(nameField.getText());
         owner.postAll(point);
         this.dispose();
      }
   }

   private static char[] toXoredChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 21;
      }
      return chars;
   }

   /**
    * XORs char i in place with porcine[i % 5], so i = 6 uses porcine[1] = 8, then interns the
    * result.
    */
   private static String decodeString(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine = { 113, 8, 34, 122, 21 };

   static {
      keys = new String[] { decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")) };
   }
}
