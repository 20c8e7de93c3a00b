/*
 * Fills an editor pane with a text captured at construction once a property change with one
 * particular name arrives. That name is built once at class load by passing a constant through
 * toXorChars and then xorDecode.
 */
package com.privavik.quablo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JEditorPane;

class EditorContentUpdater implements PropertyChangeListener {

  final AboutDialog2 aboutDialog;

  private final JEditorPane editorPane;
  private final String finalContents;
  /**
   * Computed once when the class loads and interned, so every event is compared against this one
   * shared string.
   */
  private static final String propertyKey = xorDecode(toXorChars(""));

  EditorContentUpdater(final AboutDialog2 aboutDialog, final JEditorPane editorPane, final String string) {
    super();
    this.aboutDialog = aboutDialog;
    this.editorPane = editorPane;
    finalContents = string;
  }

  @Override public void propertyChange(final PropertyChangeEvent event) {
    if (event.getPropertyName().equals(propertyKey)) {
      editorPane.setText(finalContents);
      // Moves the caret to the start so the pane shows the top of the new text rather than a
      // position left over from older content.
      editorPane.setCaretPosition(0);
    }
  }

  /**
   * Only a one-character input is flipped, with the same key xorDecode uses at indexes 4, 9 and so
   * on; other inputs are returned unchanged.
   */
  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= ':';
    }
    return data;
  }

  private static String xorDecode(final char[] data) {
    // Each char is XORed with one of five keys chosen by its index modulo 5, so index 7 takes the
    // case 2 key.
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= '`';
          break;
        case 1:
          data[i] ^= '2';
          break;
        case 2:
          data[i] ^= '.';
          break;
        case 3:
          data[i] ^= 'c';
          break;
        default:
          data[i] ^= ':';
      }
    }
    return new String(data).intern();
  }

}
