package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Reminds to check for new product updates on regular basis.
 */
class ReminderDialog extends TitledModalDialog {

  /** The check box for don't show again. */
  private JCheckBox checkBox;

  /** The owner thread. */
  final DelayedWindowThread owner;

  /** User preferences. */
  private final Preferences node;

  /** Label list:<li>[0] Intro.</li> <li>[1] Checkbox label.</li>
   * <li>[2] Checkbox tooltip.</li> <li>[3] Later.</li> <li>[4] Now. </li>
   * <li>[5] Preference key for don't show again.</li>
   */
  private static final String[] labels = {
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")) };

  /**
   * Constructor.
   * 
   * @param owner The owner thread.
   * @param dialogTitle The dialog title.
   * @param prefKey The key identifying the product and version, for usepreferences.
   * @param node User preferences.
   */
  ReminderDialog(DelayedWindowThread owner, String dialogTitle,
      String prefKey, Preferences node) {

    super(dialogTitle, prefKey);
    this.owner = owner;
    this.node = node;
  }

  @Override
  public void buildContent() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    JPanel buttonPanel = new JPanel();

    // Launch button.
    JButton launchBtn = new JButton(Labels.getLabel(labels[4]));
    launchBtn.addActionListener(new LaunchListener(this));

    // Close button.
    JButton closeBtn = new JButton(Labels.getLabel(labels[3]));
    closeBtn.addActionListener(new DisposeAfterActionListener(this));

    buttonPanel.add(launchBtn);
    buttonPanel.add(closeBtn);

    addComponent(buttonPanel, labels[0]);

    // A don't show again checkbox.
    checkBox = new JCheckBox(Labels.getLabel(labels[1]));

    addComponent(checkBox, labels[2]);

    this.fitToScreen();
  }

  /**
   * Saves the state of the don't show dialog again check box.
   */
  private void saveSelection() {
    if (checkBox.isSelected()) {
      node.putBoolean(labels[5], true);
      try {
        node.sync();
      } catch (BackingStoreException ex) {//Ok. We tried.
      }
    }
  }

  /**
   * Saves the state of the don't show again check box of the given dialog.
   * 
   * @param dialog The dialog.
   */
  static void saveSelectionOf(ReminderDialog dialog) {
    dialog.saveSelection();
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x56;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 34;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 86;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
