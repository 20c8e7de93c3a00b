/*
 * When the primary button is enabled, a yes/no/cancel question runs first. Yes makes the current
 * entry of panelsByName call pushLeft and no makes it call pushRight, and both disable the two
 * buttons; any other answer ends the action. The user is then asked for a name and asked again
 * while PreferenceStore already holds it. A non-null name gets the selected workspace encoded and
 * stored under it, and the name is added to savedComboBox.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Listener for the save action inside the workspace panel.
 */
class SaveActionListener implements ActionListener {

    /**
     * Translatable messages.
     */
    private static final String[] messages = {
            toText(toChars("")),
            toText(toChars("")),
            toText(toChars("")),
            toText(toChars(""))
    };
    /**
     * Combo box that must be refreshed.
     */
    private final JComboBox savedComboBox;
    /**
     * Panel owner.
     */
    final WorkspacePanel owner;

    /**
     * wrapper becomes the owner whose buttons, panels and selector are read on each action;
     * comboBox receives each newly saved name.
     */
    SaveActionListener(final WorkspacePanel wrapper, final JComboBox comboBox) {
        this.owner = wrapper;
        this.savedComboBox = comboBox;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (owner.primaryButton.isEnabled()) {
            final String title = Labels.getLabel(messages[1]);
            final String question = Labels.getLabel(messages[2]);
            final int answer =
                    UiHelper.askConfirmWithTitle(title, question, JOptionPane.YES_NO_CANCEL_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                (owner.panelsByName.get(owner.currentKey)).pushLeft();
                owner.primaryButton.setEnabled(false);
                owner.secondaryButton.setEnabled(false);
            } else if (answer == JOptionPane.NO_OPTION) {
                (owner.panelsByName.get(owner.currentKey)).pushRight();
                owner.primaryButton.setEnabled(false);
                owner.secondaryButton.setEnabled(false);
            } else {
                // Cancel, or any answer that is neither yes nor no, returns before the name
                // prompt, so nothing is saved.
                return;
            }
        }

        // messages[3] is the first prompt. messages[0] is a pattern whose {0} receives a duplicate
        // name, so entering an already stored name "Draft" brings a new prompt with "Draft" filled
        // in.
        final String prompt = Labels.getLabel(messages[3]);
        String result = UiHelper.askInput(prompt);
        // A null answer leaves the loop at once, without a lookup.
        do {
            // Ask again while the chosen name is already stored.
            if (result != null && PreferenceStore.hasEntry(result)) {
                result = UiHelper.askInput(MessageFormat.format(Labels.getLabel(messages[0]), result));
            } else {
                break;
            }
        } while (true);

        if (result != null) {
            // The selector's selected item is the key into dockablesByName, and the dockable found
            // there must be a PdfWorkspace for the cast to succeed.
            PreferenceStore.saveEntry(result, PreferenceStore.encodeItem((PdfWorkspace) owner.dockablesByName.get(owner.selector.getSelectedItem())));
            savedComboBox.addItem(result);
        }
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x60;
        }
        return chars;
    }

    private static String toText(final char[] buffer) {
        final int length = buffer.length;
        final char[] chars = buffer;
        for (int i = 0; i < length; ++i) {
            final int mask = switch (i % 5) {
                case 0 -> 'e';
                case 1 -> 21;
                case 2 -> 10;
                case 3 -> 'F';
                default -> '`';
            };
            final char replacement = (char) (chars[i] ^ mask);
            chars[i] = replacement;
        }
        return new String(chars).intern();
    }
}
