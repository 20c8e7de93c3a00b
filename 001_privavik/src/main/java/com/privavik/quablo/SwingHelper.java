/*
 * Static helpers that queue button, label and text updates onto the Swing event thread with
 * invokeLater, plus a panel builder.
 */
package com.privavik.quablo;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public final class SwingHelper {

	public static void setButtonEnabledLater(JButton button, boolean enabled) {
		SwingUtilities.invokeLater(new ButtonEnabler(button, enabled));
	}

	/**
	 * Adds the components in argument order with no constraints, so the layout manager decides
	 * where they go.
	 */
	public static JPanel createPanel(LayoutManager layout, Component... components) {
		JPanel panel = new JPanel(layout);
		for (Component component : components) {
			panel.add(component);
		}
		return panel;
	}

	public static void setLabelTextLater(JLabel label, String s) {
		SwingUtilities.invokeLater(new LabelTextSetter(label, s));
	}

	public static void setTextLater(JTextComponent c, String s) {
		SwingUtilities.invokeLater(new SetTextTask(c, s));
	}

	private SwingHelper() {}

}
