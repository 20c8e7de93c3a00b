/*
 * Runnable that appends a message to the panel's text area and moves the caret to the end of the
 * full text, so the newest line stays in view.
 */
package com.privavik.quablo;

class AppendMessageTask implements Runnable {
	final ConsolePanel panel;
	private final String message;

	AppendMessageTask(ConsolePanel panel_1, String cs) {
		panel = panel_1;
		message = cs;
	}

	@Override
	public void run() {
    panel.textArea.append(message);
    panel.textArea.setCaretPosition(panel.textArea.getText().length());
  }
}
