/*
 * Popup button whose menu is built anew each time it is requested and holds two rotate actions.
 * The first action's name and enabled state depend on whether the controller's document is empty:
 * the action is disabled when it is empty, and otherwise its translated label is wrapped between
 * two fixed strings. The second action always carries a translated label.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

class PopupMenuButton extends PopupButton2 {

    final MenuOwner owner;

    PopupMenuButton(MenuOwner menuOwner, JButton jButton, int i) {
        super(jButton, i);
        owner = menuOwner;
    }

    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    @Override
    protected JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        String stemName = (owner.controller.getDocument().isEmpty()) ?
                Labels.getLabel(strings[3]) :
                strings[1] + Labels.getLabel(strings[3]) + strings[2];
        final AbstractAction action = new RotateClockwiseAction(this, stemName);
        menu.add(action);
        // The menu item created from the action follows the action's enabled property, so setting
        // it after adding still takes effect.
        action.setEnabled(!owner.controller.getDocument().isEmpty());
        menu.add(new RotateClockwiseAction2(this, Labels.getLabel(strings[0])));
        return menu;
    }

    /**
     * Returns the button's MenuOwner to code that holds only the button.
     */
    static MenuOwner getOwner(PopupMenuButton button) {
        return button.owner;
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        // Only a single-character input gets this extra XOR; input of any other length passes
        // through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 73;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int i = position;
            // Each character is XORed in place with one of five keys chosen by its position modulo
            // 5, so position 6 uses the same key as position 1.
            chars[i] ^= ((position % 5 == 0) ? 17 : ((position % 5 == 1) ? 88 : ((position % 5 == 2) ? 51 : ((position % 5 == 3) ? 11 : 73))));
        }
        return new String(chars).intern();
    }


}
