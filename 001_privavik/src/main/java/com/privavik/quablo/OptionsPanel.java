/*
 * Shows a page-range field, an overwrite check box and a produce-report check box, plus a close
 * button. submit reads the current values, puts a pages option and a report option into a ValueMap
 * and wraps them with the overwrite flag in a ValueEvent. The event goes to
 * Controller2.dispatchAll. The page text is parsed into sorted, duplicate-free, zero-based page
 * indexes.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionsPanel extends JPanel {

	private static final long serialVersionUID = 6805860952872695785L;

	private final Controller2 controller;
	/**
	 * Created in buildLayout, which the constructor calls, so the fields are set before submit can
	 * read them.
	 */
	private JTextField pagesField;
	/**
	 * Package-visible window this panel belongs to.
	 */
	final Window owner;
	private JCheckBox produceReportBox;
	private JCheckBox overwriteBox;

	public OptionsPanel(Controller2 controller, Window owner) {
		this.controller = controller;
		this.owner = owner;
		buildLayout();
	}

	/**
	 * The pages option is stored even when parsing failed and createPagesOption returned null.
	 */
	private ValueMap buildSettings() {
		final ValueMap options = new ValueMap();
		options.put(ExtractionOption.PAGES_TO_PROCESS, createPagesOption());
		options.put(ExtractionOption.PRODUCE_REPORT, createReportOption());
		return options;
	}

	/**
	 * Each token is a single page or an inclusive range "a-b". Duplicates are skipped, the list is
	 * sorted and every value is lowered by one, so "3-5" and "4" give 2, 3, 4. A reversed range
	 * such as "5-3" adds nothing. "-2" splits at index 0 and fails to parse, and any parse failure
	 * returns null.
	 */
	private int[] parsePageRanges(final String rangeText) {
		try {
			final StringTokenizer st = new StringTokenizer(rangeText, "");
			final List<Integer> pages = new ArrayList<Integer>();
			String token;
			Integer value;
			int sep;
			while (st.hasMoreTokens()) {
				token = st.nextToken();
				sep = token.indexOf('-');
				if (sep == -1) {
					value = Integer.valueOf(token);
					if (pages.contains(value))
						continue;
					pages.add(value);
				} else {
					int firstBound = Integer.parseInt(token.substring(0, sep));
					final int lastBound = Integer.parseInt(token.substring(sep + 1,
							token.length()));
					for (int i = firstBound; i <= lastBound; i++) {
						if (pages.contains(i))
							continue;
						pages.add(i);
					}
				}
			}
			Collections.sort(pages);
			final int[] result = new int[pages.size()];
			for (int i = 0; i < pages.size(); i++) {
				result[i] = pages.get(i);
			}
			// Converts one-based page numbers to zero-based indexes, so page 0 would become -1.
			for (int i = 0; i < result.length; i++) {
				result[i]--;
			}
			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	private ValueSource<?> createPagesOption() {
		// Empty text yields no tokens, so the option holds an empty array rather than null.
		final int[] pages = parsePageRanges(pagesField.getText().trim());
		if (pages != null) {
			return new PageSelection2(pages);
		}
		return null;
	}

	private ValueSource<?> createReportOption() {
		// The box starts selected in buildLayout, so a report is requested unless the user clears
		// it.
		boolean report = produceReportBox.isSelected();
		return new BooleanResult2(report);
	}

	private void buildLayout() {
		setLayout(new BorderLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 2, 2, 2);
		panel.add(new JLabel(Labels.
				getLabel(strings[3])), gbc);
		gbc.gridx++;
		pagesField = new JTextField(20);
		panel.add(pagesField, gbc);
		gbc.gridy++;
		gbc.gridx = 0;
		panel.add(new JLabel(Labels
				.getLabel(strings[1])), gbc);
		// Horizontal fill stays set for every later cell, including the report row.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx++;
		overwriteBox = new JCheckBox();
		panel.add(overwriteBox, gbc);
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(new JLabel(Labels.
				getLabel(strings[0])), gbc);
		gbc.gridx++;
		produceReportBox = new JCheckBox();
		produceReportBox.setSelected(true);
		panel.add(produceReportBox, gbc);
		this.add(panel);
		JButton closeButton = new JButton(Labels.getLabel(strings[2]));
		// The listener receives this panel to act on its owner window.
		closeButton.addActionListener(new WindowCloseListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttonPanel.add(closeButton);
		this.add(buttonPanel);
	}

	void submit() {
		// Read at call time, not when the box changes.
		boolean overwrite = overwriteBox.isSelected();
		ValueEvent event = new ValueEvent(buildSettings(), overwrite);
		controller.dispatchAll(event);
	}

	/**
	 * Label keys are used by position, so the entry order must stay matched to the indexes in
	 * buildLayout.
	 */
	private static final String[] strings = new String[] { decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")), decodeString(encodeChars("")),
			decodeString(encodeChars("")) };

	/**
	 * A one-character literal has its character XORed with 46 first; longer literals pass through
	 * unchanged.
	 */
	private static char[] encodeChars(String string) {
		final char[] buffer = string.toCharArray();
		if (buffer.length == 1) {
			buffer[0] = (char) (buffer[0] ^ 46);
		}
		return buffer;
	}

	// Decodes a string constant with a repeating five-value XOR mask.
	private static String decodeString(final char[] buffer) {
		// The mask cycles with the index, e.g. index 4 gives mask 46 and index 5 starts again at
		// 63; the result is interned.
		for (int i = 0, length = buffer.length; i < length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 63;
				break;
			case 1:
				mask = 55;
				break;
			case 2:
				mask = 102;
				break;
			case 3:
				mask = 25;
				break;
			default:
				mask = 46;
			}
			buffer[i] = (char) (buffer[i] ^ mask);
		}
		return new String(buffer).intern();
	}
}
