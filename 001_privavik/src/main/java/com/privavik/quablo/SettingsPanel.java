/*
 * Swing settings panel with four labelled combo boxes (selection, type, display, default policy),
 * each with an info button. It registers a ConfigRequestHandler with the controller, and when the
 * external runner is not enabled it disables the whole panel and adds a link action instead.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;

public class SettingsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final Controller2 controller;
	/**
	 * Package-private, so other classes in this package can read or set the chosen values.
	 */
	JComboBox displayCombo;
	JComboBox defaultCombo;
	JComboBox typeCombo;
	JComboBox selectionCombo;

	public SettingsPanel(Controller2 controller) {
		this.controller = controller;
		// Registered before the layout is built, so the handler gets the panel while its combo
		// fields are still null.
		controller.addListener(new ConfigRequestHandler(this, controller));
		buildLayout();
		if (!ExternalRunner.isEnabled()) {
			// Disables the panel itself and every nested component, so the combos can be seen but
			// not changed.
			disableRecursively(this);
			// Created and added after the disabling pass, so the link stays enabled.
			JXHyperlink h = new JXHyperlink(new DelegatingAction(this,
					Labels.getLabel(strings[20])));
			h.setFocusable(false);
			h.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			add(h);
		}
	}

	/**
	 * Depth-first over the Container tree; leaf components are disabled without recursing.
	 */
	private void disableRecursively(Component c) {
		c.setEnabled(false);
		if (c instanceof Container) {
			for (Component sub : ((Container) c).getComponents()) {
				disableRecursively(sub);
			}
		}
	}

	private void buildLayout() {
		// Each setting is a left-aligned FlowLayout row (label, combo, info button), and the rows
		// are stacked in this vertical panel.
		JPanel panel = new JPanel(new VerticalFlowLayout(10, 2));
		panel.setBorder(BorderFactory.createEmptyBorder(30, 5, 5, 5));
		JLabel label = new JLabel(Labels.getLabel(strings[17]));
		selectionCombo = new JComboBox(SelectionMode.values());
		selectionCombo.setSelectedItem(SelectionMode.AUTOMATIC);
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel2.add(label);
		panel2.add(selectionCombo);
		// The info text is several label lookups joined together in the order given.
		panel2.add(new InfoButton(
				Labels.getLabel(strings[13]) + Labels.getLabel(strings[16])
						+ Labels.getLabel(strings[2])
						+ Labels.getLabel(strings[1])
						+ Labels.getLabel(strings[4])));
		panel.add(panel2);
		// panel2 is reassigned to a new row panel; the previous row is already added, so it is
		// kept.
		panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label2 = new JLabel(Labels.getLabel(strings[7]));
		// No explicit selection, so the combo shows the first TypeKind value.
		typeCombo = new JComboBox(TypeKind.values());
		panel2.add(label2);
		panel2.add(typeCombo);
		panel2.add(new InfoButton(Labels.getLabel(strings[8])
				+ Labels.getLabel(strings[6]) + Labels.getLabel(strings[9])));
		panel.add(panel2);
		panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		label2 = new JLabel(Labels.getLabel(strings[15]));
		displayCombo = new JComboBox(DisplayStyle.values());
		displayCombo.setSelectedItem(DisplayStyle.TextWithPictures);
		panel2.add(label2);
		panel2.add(displayCombo);
		panel2.add(new InfoButton(
				Labels.getLabel(strings[12])
						+ Labels.getLabel(strings[10])
						+ Labels.getLabel(strings[3])
						+ Labels.getLabel(strings[18])
						+ Labels.getLabel(strings[14])));
		panel.add(panel2);
		panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label3 = new JLabel(Labels.getLabel(strings[11]));
		defaultCombo = new JComboBox(DefaultPolicy.values());
		defaultCombo.setSelectedItem(DefaultPolicy.Default);
		panel2.add(label3);
		panel2.add(defaultCombo);
		panel2.add(new InfoButton(Labels.getLabel(strings[0])));
		panel.add(panel2);
		// The panel's own layout is set only here, after the rows are built, and the stacked rows
		// are added as its single child.
		setLayout(new BorderLayout());
		add(panel);
	}

	private static final String[] strings = { xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	private static char[] toXorChars(final String endoded) {
		char[] decoded = endoded.toCharArray();
		if (decoded.length == 1) {
			decoded[0] ^= 110;
		}
		return decoded;
	}

	private static String xorDecode(final char[] buffer) {
		for (int i = 0, bufferLen = buffer.length; i < bufferLen; i++) {
			buffer[i] ^= i % 5 == 0 ? 12 : i % 5 == 1 ? 39
					: i % 5 == 2 ? 114 : i % 5 == 3 ? 119 : 110;
		}
		return new String(buffer).intern();
	}

}
