/*
 * When an ErrorDetailsEvent arrives, stores the event's value as the TolerancePanel's model and
 * then binds the panel to it. The field is assigned before bindModel runs, so the panel's model
 * field and the model being bound are the same object.
 */
package com.privavik.quablo;

final class ValueChangeListener extends NullEventVisitor {
	final TolerancePanel tolerancePanel;

	private ValueChangeListener(final TolerancePanel tolerancePanel) {
		this.tolerancePanel = tolerancePanel;
	}

	ValueChangeListener(final TolerancePanel owner, final ValueChangeListener unused) {
		this(owner);
	}

	@Override
	public void handle(final ErrorDetailsEvent event) {
		this.tolerancePanel.model = event.getValue();
		this.tolerancePanel.bindModel(this.tolerancePanel.model);
	}
}
