package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Asks for confirmation, lets the user choose an XML file and hands a
 * FileItem for it to the controller. For the current document scope the item
 * also gets the current document.
 */
final class ExportActionListener implements ActionListener {
    private final Controller2 controller;
    private final MainToolBar context;
    private final ExportScope scope;
    private static final String labelKey = decodeChars(toKeyChars(""));

    /**
     * 
     * @param scope
     *            whether the item concerns the current document
     * @param controller
     *            receives the created item
     * @param context
     *            provides the current document
     */
    ExportActionListener(ExportScope scope, Controller2 controller,
                         MainToolBar context) {
        this.scope = scope;
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (UiHelper.askConfirm((Object) Labels.getLabel(labelKey)) == 0) {
            final File chosen = FileChooserHelper.chooseOpenFile(FormatType.XML);
            if (chosen != null) {
                final FileItem item = new FileItem(chosen,
                        new MessageTask(this), scope);
                if (scope == ExportScope.CURRENT_DOCUMENT) {
                    item.setNode(context.getDocument());
                }
                controller.postAll(item);
            }
        }
    }
private static char[] toKeyChars(String key) {
char[] out = key.toCharArray();
if (out.length == 1) {
out[0] = (char) ('3' ^ out[0]);
}
return out;
}
private static String decodeChars(char[] key) {
for (int i = 0, len = key.length; i < len; i++) {
key[i] = (char) (key[i] ^ (i % 5 == 0 ? 'y' : (i % 5 == 1 ? '-' : (i % 5 == 2 ? 'u' : (i % 5 == 3 ? 'Q' : '3')))));
}
String out = new String(key).intern();
return out;
}
}
