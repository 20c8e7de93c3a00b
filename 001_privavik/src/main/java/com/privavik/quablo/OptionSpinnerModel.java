/*
 * A spinner model limited to 0–500. On every change it also writes its value into the owning
 * TolerancePanel's model, under the ConfigKey whose name equals name.
 */
package com.privavik.quablo;

import javax.swing.SpinnerNumberModel;

class OptionSpinnerModel extends SpinnerNumberModel {
	private static final long serialVersionUID = -3848640601368503753L;

	private final String name;

	public OptionSpinnerModel(final TolerancePanel th,
			final double value, final String name, final double stepSize) {
		super(value, 0, 500d, stepSize);
		owner = th;
		this.name = name;
	}
	
	final TolerancePanel owner;

	@Override
	protected void fireStateChanged() {
		super.fireStateChanged();
		// If no key matches name, nothing is written.
		for (final ConfigKey key : ConfigKey.values()) {
			if (key.name().equals(name)) {
				owner.model.update(key, Double.valueOf(getValue().toString()));
			}
		}
	}
}
