package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxSyncListener implements ActionListener {
    final CheckboxOwner owner;

    CheckboxSyncListener(CheckboxOwner checkboxOwner) {
        owner = checkboxOwner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        ((FileSettings) owner.settings).overwrite.setValue(owner.flagCheckBox.isSelected());
        owner.applyOption(((FileSettings) owner.settings).overwrite);
    }
}
