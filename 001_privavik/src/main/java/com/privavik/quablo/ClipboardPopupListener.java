package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A popup menu triggered when available text is right-clicked on a text field.
 * 
 */
final class ClipboardPopupListener extends MouseAdapter {

  /** The text field to insert the text. */
  private final JTextField textField;

  /** The dialog containing the text field. */
  final PathChooserDialog dialog;

  /** The label for the menu item. */
  private static final String label =
      xorDecode(toXorChars(""));

  /**
   * Creates an instance given a dialog and text field.
   * 
   * @param dialog The dialog containing the text field.
   * @param textField The text field to read.
   */
  private ClipboardPopupListener(PathChooserDialog dialog, JTextField textField) {
    this.dialog = dialog;
    this.textField = textField;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
      if (clip.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
        try {
          String text = clip.getData(DataFlavor.stringFlavor).toString();
          JPopupMenu menu = new JPopupMenu();
          menu.add(new InsertTextAction(this, Labels.getLabel(label), text));
          menu.show(textField, e.getX(), e.getY());
        } catch (UnsupportedFlavorException ex) {
          // Ignored: no popup is shown.
        } catch (IOException ex) {
          // Ignored: no popup is shown.
        }
      }
    }
  }

  /**
   * Returns the text field of the given listener.
   * 
   * @param listener The listener.
   * @return The text field.
   */
  static JTextField getTextField(ClipboardPopupListener listener) {
    return listener.textField;
  }

  /**
   * Creates an instance given a dialog and text field.
   * 
   * @param dialog The dialog containing the text field.
   * @param textField The text field to read.
   * @param ignored Not used.
   */
  ClipboardPopupListener(PathChooserDialog dialog, JTextField textField,
      ClipboardPopupListener ignored) {
    this(dialog, textField);
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x18;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 13;
          break;
        case 1:
          key = 50;
          break;
        case 2:
          key = 47;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 24;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
