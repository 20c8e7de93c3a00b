/*
 * Runnable that makes the given TaskListPanel visible when run.
 */
package com.privavik.quablo;

class ShowWindowTask implements Runnable {

    final TaskListPanel panel;


    ShowWindowTask(TaskListPanel panel) {
        this.panel = panel;
    }


    @Override
    public void run() {
        this.panel.setVisible(true);
    }
}
