package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

    final MainMenuBar menuBar;


    ApplyListener(MainMenuBar menuBar) {
        this.menuBar = menuBar;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.menuBar.openUrlDialog();
    }
}
