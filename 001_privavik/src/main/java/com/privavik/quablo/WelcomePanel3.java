/*
 * Transparent welcome panel laid out with GridBagLayout. An inner panel holds a bold title label
 * with an icon in row 0, with one clickable italic label per Tutorial value below it. Every
 * tutorial label shares one 32x32 scaled icon, shows a hand cursor, and carries both a
 * TutorialClickListener bound to this panel and its tutorial and a HoverColorListener. The title
 * and all tutorial labels use MainPanel.FOREGROUND_COLOR and the font family named by strings[1].
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class WelcomePanel3 extends JPanel {

	// Fields ------------------------------------------------

	final Controller2 owner;
	private JLabel titleLabel;
	private JPanel tutorialPanel;
	private static final String[] strings = {
			xorDecode(toXorChars("")), xorDecode(toXorChars(""))
	};

	// Constructors -------------------------------------------

	public WelcomePanel3(final Controller2 owner2) {
		super();
		owner = owner2;
		buildContent();
		// Made non-opaque after building, so this panel paints no background over whatever lies
		// behind it.
		setOpaque(false);
	}

	// ---------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------

	private void buildContent() {
		this.setLayout(new GridBagLayout());
		// The line border has zero thickness, so no outline is drawn.
		this.setBorder(new LineBorder(new Color(0, 0, 0), 0, false));

		tutorialPanel = new JPanel();
		final GridBagLayout parentPanelGridBagLayout = new GridBagLayout();
		// Weights of 0.1 with BOTH fill let the inner panel take the spare space in both
		// directions, anchored west.
		this.add(tutorialPanel,
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));

		tutorialPanel.setBackground(new Color(255, 255, 255));
		// Non-opaque, so the white background set above is not painted.
		tutorialPanel.setOpaque(false);
		tutorialPanel.setLayout(parentPanelGridBagLayout);

		final ImageIcon icon = IconLoader.loadIcon(IconId.WELCOME_TUTORIAL);
		titleLabel = new JLabel(icon);
		titleLabel.setBackground(new Color(255, 255, 255));
		titleLabel.setText(Labels.getLabel(strings[0]));
		// The title is bold at 36 points, while the tutorial labels below use the same family in
		// italic at 22.
		titleLabel.setFont(new java.awt.Font(strings[1], java.awt.Font.BOLD, 36));
		titleLabel.setForeground(MainPanel.FOREGROUND_COLOR);
		tutorialPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Next grid row: the title holds row 0, so three tutorials land in rows 1, 2 and 3.
		int i = 1;

		// Built once and shared by every tutorial label.
		final ScaledImageIcon tutorialIcon =
				new ScaledImageIcon(IconLoader.loadIcon(IconId.WELCOME_LOGO), 32, 32);
		for (final Tutorial val : Tutorial.values()) {

			final JLabel label = new JLabel(val.getTutName(), tutorialIcon, SwingConstants.CENTER);
			label.setForeground(MainPanel.FOREGROUND_COLOR);
			label.setFont(new java.awt.Font(strings[1], java.awt.Font.ITALIC, 22));
			label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			label.addMouseListener(new TutorialClickListener(this, val));
			label.addMouseListener(new HoverColorListener());
			// The 100-pixel left inset indents the tutorial labels relative to the title, and 5
			// pixels separate successive rows.
			tutorialPanel.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 100, 0, 0), 0, 0));
			i++;
		}

	}

	private static char[] toXorChars(final String src) {

		final char[] c = src.toCharArray();
		if (c.length == 1) {
			c[0] ^= 'B';
		}
		return c;
	}

	/**
	 * XORs each char in place with a key indexed by position modulo 5 and interns the result.
	 */
	private static String xorDecode(final char[] encoded) {
		final int len = encoded.length;
		final char[] buf = encoded;
		for (int j = 0; j < len; j++) {
			buf[j] ^= j % 5 == 0 ?
					'\004' :
					j % 5 == 1 ?
							'r' :
							j % 5 == 2 ?
									'H' :
									j % 5 == 3 ?
											'+' :
											'B';
		}
		return new String(buf).intern();
	}

}
