/*
 * Expands an ExceptionDialog on the first action by adding an extra panel to its content. The
 * dialog is then resized to 80% of the screen and centered.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class ShowPanelAction implements ActionListener {

    final ExceptionDialog owner;

    private final JPanel panel;

    /**
     * Layout constraint for the added panel, built once at class load.
     */
    private static final String constraint = xorDecode(toXorChars(""));

    ShowPanelAction(final ExceptionDialog owner, final JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The panel's enabled state serves as an "already shown" flag, so later actions neither
        // add it twice nor resize again.
        if (!panel.isEnabled()) {
            panel.setEnabled(true);
            // An empty constraint is passed as null, leaving placement to the layout manager's
            // default.
            owner.contentPanel.add(panel, constraint.isEmpty() ? null : constraint);


            Dimension d = owner.getToolkit()
                    .getScreenSize();
            // Compound assignment truncates back to int; a 1920x1080 screen gives 1536x864.
            d.height *= 0.8;
            d.width *= 0.8;
            owner.setSize(d);
            // Centering runs after setSize so it uses the new dimensions.
            UiHelper.centerOnScreen(owner);
        }
    }

    /**
     * Only a one-character string is changed, by XOR with a fixed value.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 118;
        }
        return chars;
    }

    /**
     * Each char is XORed with one of five values cycling by index mod 5, then interned.
     */
    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 43
                : i % 5 == 1 ? 50
                    : i % 5 == 2 ? 20
                        : i % 5 == 3 ? 61
                            : 118;

        }
        return new String(encoded).intern();
    }

}
