/*
 * Builds a modal dialog with two rows: a centered row of three buttons above a left-aligned row
 * holding one check box. Each row is placed with a constraint from the strings table, and the
 * button texts come from Labels. Each button listener and the window listener receive the dialog
 * itself, so they can reach its holder through getHolder and its owner field. The window listener
 * also gets the check box. buildContent sizes the dialog to the screen only after both rows are
 * added.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

final class ActivationDialog extends TitledModalDialog {
    /**
     * Set from a raw Holder argument, so the Integer type is not checked when the value is stored.
     */
    private final Holder<Integer> holder;
    final FileImportController owner;
    private static final String[] strings;

static {String[] values = new String[6]; values[0] = decodeXor(toXorChars("")); values[1] = decodeXor(toXorChars("")); values[2] = decodeXor(toXorChars("")); values[3] = decodeXor(toXorChars("")); values[4] = decodeXor(toXorChars("")); values[5] = decodeXor(toXorChars("")); strings = values;}

    private ActivationDialog(FileImportController owner,
                             String title, String sizepref, Holder holder) {
        super(title, sizepref);
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void buildContent() {
        JPanel buttonPanel = new JPanel(new FlowLayout(
                FlowLayout.CENTER));
        JButton btnImport = new JButton(Labels.getLabel(strings[2]));
        btnImport.addActionListener(new CancelListener(this));
        JButton btnforgetIt = new JButton(Labels.getLabel(strings[5]));
        btnforgetIt.addActionListener(new CloseDialogListener3(this));
        JButton btnCancel = new JButton(Labels.getLabel(strings[0]));
        btnCancel.addActionListener(new DialogCloseListener6(this));
        buttonPanel.add(btnImport);
        buttonPanel.add(btnforgetIt);
        buttonPanel.add(btnCancel);
        addComponent(buttonPanel, strings[4]);

        JCheckBox customCheckBox = new JCheckBox(
                Labels.getLabel(strings[3]));
        JPanel customPanel = new JPanel(new FlowLayout(
                FlowLayout.LEFT));
        customPanel.add(customCheckBox);
        addComponent(customPanel, strings[1]);
        // Only the window listener gets a reference to the check box; none of the button listeners
        // see it.
        addWindowListener(new DontShowAgainWindowListener(this,
                customCheckBox));
        // Called last so the size takes both added rows into account.
        fitToScreen();
    }

    static Holder getHolder(ActivationDialog dialog) {
        return dialog.holder;
    }

    /**
     * Package-visible route to the private constructor; the extra argument is never read and only
     * sets this signature apart.
     */
    ActivationDialog(FileImportController owner, String title, String sizepref,
                     Holder holder, ActivationDialog ignored) {
        this(owner, title, sizepref, holder);
    }
private static char[] toXorChars(String key) {
char[] out = key.toCharArray();
if (out.length == 1) {
out[0] = (char) ('9' ^ out[0]);
}
return out;
}
private static String decodeXor(char[] key) {
for (int i = 0, len = key.length; i < len; i++) {
key[i] = (char) (key[i] ^ (i % 5 == 0 ? 0x0D : (i % 5 == 1 ? '}' : (i % 5 == 2 ? '8' : (i % 5 == 3 ? '<' : '9')))));
}
String out = new String(key).intern();
return out;
}
}
