/*
 * Base for non-resizable modal dialogs that share one owner frame and are titled with the build
 * name. Each wraps an inner content panel in a borderless scroll pane, plus an optional note
 * panel. addComponent adds into the inner content panel, and fitToScreen packs, caps the size and
 * centres the dialog. setOwnerFrame must run before a dialog is constructed, because the
 * constructor passes the static frame to the superclass.
 */
package com.privavik.quablo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public abstract class TitledModalDialog extends JDialog implements ViewComponent {

	// Fields ---------------------------------------------------

	private static JFrame ownerFrame = null;
	protected static final String titlePrefix = BuildInfo.getName();
	protected static final String titleSuffix = BuildInfo.describe();
	private final JPanel contentPanel;
	public static boolean allowWide = false;
	private static final String[] strings = {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
	};

	// Construction ---------------------------------------------

	public static void setOwnerFrame(final JFrame owner) {

		ownerFrame = owner;
	}

	public TitledModalDialog(final String titleString, final String note) {

		super(ownerFrame);
		// The look and feel is set before any child component is created here, so those components
		// pick it up.
		UiHelper.setSystemLookAndFeel();
		this.setResizable(false);
		setModal(true);
		// Closing from the window frame does nothing, so the dialog's own code must dismiss it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(titlePrefix + strings[1] + titleString);
		final JPanel mainPanel = new JPanel(new BorderLayout());
		final JScrollPane scroller = new JScrollPane(mainPanel);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		getContentPane().setLayout(new BorderLayout());
		// An empty constraint string is passed as null, which BorderLayout treats as CENTER.
		getContentPane().add(scroller, strings[0].isEmpty() ? null : strings[0]);
		contentPanel = new JPanel(new BorderLayout());
		mainPanel.add(contentPanel, strings[0].isEmpty() ? null : strings[0]);

		if (note != null) {
			final JPanel topMessagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			topMessagePanel.add(new JLabel(note));
			// Pads the note with 10 pixels on top, 15 on each side and 5 at the bottom.
			topMessagePanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
			mainPanel.add(topMessagePanel, strings[2].isEmpty() ? null : strings[2]);
		}
	}

	// Methods --------------------------------------------------

	@Override
	public void buildContent() {

	}

	protected final void addComponent(final JComponent comp, final String constraints) {

		// constraints must not be null, because isEmpty is called on it; an empty string becomes
		// null, so the BorderLayout places the component at CENTER.
		contentPanel.add(comp, constraints.isEmpty() ? null : constraints);
	}

	protected final void fitToScreen() {

		pack();

		// Height is capped at 800 and the width grows by 50 in the same step, so a packed 1000x900
		// dialog becomes 1050x800.
		if (this.getSize().height > 800) {
			this.setSize(this.getSize().width + 50, 800);
		}

		// This test sees any width added above, so that 1050x800 dialog is cut to 1024x800 and
		// widened to 1074 only when allowWide is set; a dialog at most 1024 wide always gains 50
		// pixels.
		if (this.getSize().width > 1024) {
			this.setSize(1024, this.getHeight());
			if (TitledModalDialog.allowWide) {
				this.setSize(this.getSize().width + 50, this.getSize().height);
			}
		} else {
			this.setSize(this.getSize().width + 50, this.getSize().height);
		}

		UiHelper.centerOnScreen(this);
	}

	private static char[] toXorChars(final String src) {

		final char[] c = src.toCharArray();
		if (c.length == 1) {
			c[0] ^= 'b';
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
					'l' :
					j % 5 == 1 ?
							'l' :
							j % 5 == 2 ?
									'|' :
									j % 5 == 3 ?
											'B' :
											'b';
		}
		return new String(buf).intern();
	}
}
