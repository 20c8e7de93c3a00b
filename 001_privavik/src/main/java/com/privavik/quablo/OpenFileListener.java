package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileListener implements ActionListener {
    final ReviewFrame owner;

    OpenFileListener(ReviewFrame reviewFrame) {
        owner = reviewFrame;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new UpdateDialog(owner.callback).setVisible(true);
        if (owner.callback.getResult() != null) {
            owner.dispose();
        }
    }
}
