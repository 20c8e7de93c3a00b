package com.privavik.quablo;

class DisposeTask2 implements Runnable {
	final PasswordDialog dialog;

	DisposeTask2(PasswordDialog passwordDialog) {
		this.dialog = passwordDialog;
	}

	@Override
	public void run() {
		dialog.dispose();
	}
}
