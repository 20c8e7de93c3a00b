/*
 * Callback whose execute() asks the recent-files menu to rebuild itself, so code that only knows
 * TaskCallback2 can start that refresh.
 */
package com.privavik.quablo;

class DelegatingListener implements TaskCallback2 {
    final RecentFilesMenu recentFilesMenu;

    DelegatingListener(RecentFilesMenu recentFilesMenu) {
        this.recentFilesMenu = recentFilesMenu;
    }

    @Override
    public void execute() {
        this.recentFilesMenu.rebuild();
    }
}
