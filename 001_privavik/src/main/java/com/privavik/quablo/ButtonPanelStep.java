/*
 * Dialog step that fills itself with a content panel and, in most cases, a row holding a stop
 * button, then sizes itself to the screen. The owner supplies the content panel, and the button's
 * listener gets both the dialog and the button. Mode -1 first adds a progress panel from UiHelper
 * and, when FileImportController.mode is 0, stops there without adding the button row.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

final class ButtonPanelStep extends TitledModalDialog {
  ButtonPanelStep(String panelStep, String arg1, ProgressPanel owner, int mode) {
    super(panelStep, arg1);
    this.owner = owner;
    this.mode = mode;
  }

  @Override
  public void buildContent() {
    if (this.mode == -1) {
      // In mode -1 with a nonzero FileImportController.mode, both this panel and the owner's panel
      // are added under the same constraint, encodedStrings[0].
      addComponent(UiHelper.createProgressPanel(), encodedStrings[0]);
      if (FileImportController.mode == 0) {
        fitToScreen();
        return;
      }
    }
    addComponent(this.owner.createPanel(), encodedStrings[0]);
    JButton button = new JButton(Labels.getLabel(encodedStrings[2]));
    // The listener is given the dialog and the button itself.
    button.addActionListener(new StopActionListener(this, button));
    JPanel panel = new JPanel(new FlowLayout());
    panel.add(button);
    addComponent(panel, encodedStrings[1]);
    fitToScreen();
  }

  final ProgressPanel owner;
  private final int mode;
  private static final String[] encodedStrings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")),
      xorDecode(toXorChars("")) };

  // Reverses the XOR masking applied to the string constants.
  private static String xorDecode(char[] encoded) {
    int i = 0;
    int len = encoded.length;
    while (i < len) {
      // Uses the same position-mod-5 scheme with its own keys; for example, index 3 uses 53.
      encoded[i] ^= (char)((i % 5 == 0 ? 41 : i % 5 == 1 ? 110 : i % 5 == 2 ? 70 : i % 5 == 3 ? 53 : 3));
      ++i;
    }
    return new String(encoded).intern();
  }

  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 3;
    }
    return chars;
  }
}
