/*
 * Modal message dialog that shows the parent's text in a read-only, borderless, scrollable text
 * area above a centered OK button. The size is clamped after packing. The object passed at
 * construction and the parent are reached through the static access methods. Component constraints
 * and the button caption come from strings decoded in the static initializer.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class MessageDialog extends TitledModalDialog {
	private final Object payload;
	private static final String[] strings;
	final ParentDialog parent;

	static {
		strings = new String[] { xorDecode(toXorChars("")),
				xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
	}

	private MessageDialog(final ParentDialog parentDialog, final String title, final String message, final Object object) {
		super(title, message);
		this.parent = parentDialog;
		this.payload = object;
	}

	@Override
	public void buildContent() {
		// The flag is captured before building so the toggle at the end flips it relative to its
		// value at entry.
		boolean bool = TitledModalDialog.allowWide;
		JTextArea text = new JTextArea();
		text.setEditable(false); // Disable editing
		// The displayed text comes from the parent dialog, not from the message passed to the
		// constructor.
		text.setText(ParentDialog.access$0(this.parent)); // Set text to display
		text.setCaretPosition(0); // Set cursur to first character
		text.setOpaque(false); // Disable opaque
		text.setFont(this.getFont()); // Set font type
		text.setBorder(BorderFactory.createEmptyBorder()); // Set border

		this.setMaximumSize(new Dimension(100, 100)); // Set maxsize of
		// dialog box
		JScrollPane scroller = new JScrollPane(text); // Add text to a scroll
		// panel
		scroller.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 20));
		// Placement is controlled by the decoded constraint string handed to addComponent.
		this.addComponent(scroller, strings[2]); // Add a new
		// component to the
		// container

		final JButton ok = new JButton(strings[0]);
		// DialogCloseListener2 receives this dialog, so the OK button closes this dialog.
		ok.addActionListener(new DialogCloseListener2(this));
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.add(ok);
		panel.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10)); // Top,
		// Left,
		// Bottom,
		// Right
		this.addComponent(panel, strings[1]);
		// Sizes are clamped only after pack: a packed 900 by 700 first becomes 800 by 700, then
		// 850 by 600, because the height clamp adds 50 to the current width.
		this.pack();
		if (this.getWidth() > 800) {
			this.setSize(800, this.getHeight());
		}
		if (this.getHeight() > 600) {
			this.setSize(this.getWidth() + 50, 600);
		}
		this.setLocationRelativeTo(null);
		// Zero is DO_NOTHING_ON_CLOSE, so the window's own close control does nothing and the OK
		// button is the shown way to close.
		this.setDefaultCloseOperation(0);

		// allowWide is flipped from its entry value only when NamedValue2.counter is non-zero.
		if (NamedValue2.counter != 0) {
			TitledModalDialog.allowWide = !bool;
		}
	}

	static Object access$0(final MessageDialog dialog) {
		return dialog.payload;
	}

	/**
	 * Package-visible constructor that ignores its last argument and delegates to the private one.
	 */
	MessageDialog(final ParentDialog parentDialog, final String title, final String message, final Object object, final MessageDialog unused) {
		this(parentDialog, title, message, object);
	}

	static ParentDialog access$2(final MessageDialog dialog) {
		return dialog.parent;
	}

	/**
	 * Pre-masks a one-character input with 81, the index-4 key of xorDecode.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 81);
		}
		return chars;

	}

	/**
	 * XORs in place with 127, 121, 116, 89 or 81, chosen by index modulo 5, then interns.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 127);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 121);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 116);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 89);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 81);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
