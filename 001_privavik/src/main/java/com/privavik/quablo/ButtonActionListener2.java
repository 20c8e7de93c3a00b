/*
 * Action listener that opens the popup of its PopupButton2 each time the button's action fires; it
 * holds no state beyond that owner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener2 implements ActionListener {
    final PopupButton2 owner;

    ButtonActionListener2(PopupButton2 popupButton2) {
        owner = popupButton2;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.showPopup();
    }
}
