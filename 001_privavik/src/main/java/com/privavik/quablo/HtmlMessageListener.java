/*
 * Action listener that shows its stored HTML text through UiHelper.showMessage on every event,
 * ignoring the event itself.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HtmlMessageListener implements ActionListener {
	private final String htmlMessage;
	final InfoButton infoButton;

	HtmlMessageListener(final InfoButton infoButton, final String messageHtml) {
		this.infoButton = infoButton;
		this.htmlMessage = messageHtml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UiHelper.showMessage(this.htmlMessage);
	}
}
