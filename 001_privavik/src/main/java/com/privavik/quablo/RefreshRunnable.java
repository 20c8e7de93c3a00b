package com.privavik.quablo;

class RefreshRunnable implements Runnable {

    final TableChangeListener outer;

    RefreshRunnable(final TableChangeListener o) {

        outer = o;
    }

    @Override
    public void run() {

        TableChangeListener.getExplorer(outer).panel.removeAll();
        TableChangeListener.getExplorer(outer).rebuild();
        TableChangeListener.getExplorer(outer).updateUI();

    }
}
