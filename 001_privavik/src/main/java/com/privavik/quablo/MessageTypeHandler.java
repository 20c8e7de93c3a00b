/*
 * For RESPONSE or SET request messages, copies getLabel4 into the dialog's initialPath and
 * getDetail into initialName; any other kind is ignored.
 */
package com.privavik.quablo;

class MessageTypeHandler extends NullEventVisitor {
	final SettingsDialog owner;

	MessageTypeHandler(SettingsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void handle(RequestMessage message) {
		switch (message.getValue()) {
			case RESPONSE:
			case SET:
				owner.initialPath = message.getLabel4();
				owner.initialName = message.getDetail();
				break;
			default:
				break;
		}
	}
}
