/*
 * On each action, passes the selected state of the owner's toolbarItem to UiHelper.setFlagOne.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener2 implements ActionListener {
    final ZoomOwner owner;

    CheckBoxListener2(ZoomOwner owner2) {
        this.owner = owner2;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        UiHelper.setFlagOne(this.owner.toolbarItem.isSelected());
    }
}
