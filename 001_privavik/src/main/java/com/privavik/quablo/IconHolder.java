/*
 * Abstraction over a component with normal, disabled and rollover icons and settable text.
 */
package com.privavik.quablo;

import javax.swing.Icon;

public interface IconHolder {
	Icon getIcon();

	Icon getDisabledIcon();

	Icon getRolloverIcon();

	void setIcon(Icon value);

	void setText(String text);
}
