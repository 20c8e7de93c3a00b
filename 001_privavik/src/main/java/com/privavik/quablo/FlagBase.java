/*
 * Serializable on/off flag base that starts inactive and can only be switched on through toggle.
 */
package com.privavik.quablo;

import java.io.Serializable;

public abstract class FlagBase implements Serializable, Toggleable {
	private static final long serialVersionUID = 1L;
	private boolean active = false;

	protected FlagBase() {
	}

	@Override
	public final boolean isEnabled() {
		return active;
	}

	@Override
	public final void toggle() {
		// Always sets the flag to true, so a second call leaves it on and no method here turns it
		// off.
		active = true;
	}

}
