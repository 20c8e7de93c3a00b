package com.privavik.quablo;

class ClearPanelTask implements Runnable {

	final TableChangeListener outer;
	
	ClearPanelTask(TableChangeListener listener) {
		outer = listener;
	}

	@Override
	public void run() {
		TableChangeListener._access$1(outer).contentPanel.removeAll();
	}
}
