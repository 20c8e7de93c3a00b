/*
 * A panel that shows console output in a read-only text area, with a toolbar to copy or clear the
 * text. The constructor registers two listeners with the controller and then builds the layout,
 * and initLayout replaces System.out with a PrintStream over a LogOutputStream built with this
 * panel. Text reaches the area through appendText, which queues each update on the Swing event
 * thread so that writers on other threads do not touch the component directly.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public final class ConsolePanel extends JPanel implements ClipboardOwner {

	public ConsolePanel(Controller2 controller) {
		this.controller = controller;
		// The listener fields are already set here: Java runs field initializers before the
		// constructor body even though they are declared below it.
		this.controller.addListener(clipboardListener);
		this.controller.addListener(outputListener);
		initLayout();
	}

	private final transient EventDispatcher outputListener = new TimestampLogger(this);
	private final transient ViewEventListener clipboardListener = new MessageHandler(this);
	private final Controller2 controller;
	/**
	 * Package-visible so the helper listeners can reach it; it stays null until getScrollPane runs
	 * from initLayout.
	 */
	JTextArea textArea;

	/**
	 * The panel is a ClipboardOwner for the copy button, and losing ownership leaves it nothing to
	 * release.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// DO NOTHING ON THIS CASE!
	}

	private JScrollPane scrollPane;
	private JToolBar toolBar;

	private JScrollPane getScrollPane() {
		// Lazy creation keeps the text area and scroll pane single; a second call returns the same
		// pane.
		if (scrollPane == null) {
			textArea = new JTextArea();
			textArea.setEditable(false);
			scrollPane = new JScrollPane(textArea);
			scrollPane.setAutoscrolls(true);
		}
		return scrollPane;
	}

	private Component getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.setFloatable(false);
			toolBar.setBorder(BorderFactory.createEtchedBorder());
			JButton copyButton = new JButton(IconLoader.loadIcon(IconId.COPY));
			copyButton.setToolTipText(Labels.getLabel(strings[2]));
			copyButton.setEnabled(true);
			copyButton.addActionListener(new CopyTextListener(this));
			// The discard icon is scaled to 16 by 16 pixels; the copy icon is used at its loaded
			// size.
			JButton discardButton = new JButton(new ScaledImageIcon(IconLoader.loadIcon(IconId.DISCARD), 16, 16));
			discardButton.setToolTipText(Labels.getLabel(strings[1]));
			discardButton.addActionListener(new ClearTextListener(this));
			toolBar.add(copyButton);
			toolBar.add(discardButton);
		}
		return toolBar;
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		add(getToolBar());
		add(getScrollPane());
		// System.setOut replaces the output stream for the whole JVM, so constructing another
		// ConsolePanel redirects all later output to the newer panel.
		System.setOut(new PrintStream(new LogOutputStream(this, new java.io.ByteArrayOutputStream())));
	}

	final void appendText(String text) {
		// invokeLater defers the append to the event thread, so text printed in order from one
		// thread is appended in that order.
		SwingUtilities.invokeLater(new AppendMessageTask(this, text));
	}

	private static final long serialVersionUID = -5120126089668064654L;


	private static final String[] strings = {
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
	};

	private static char[] xorChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 116);
		}
		return chars;
	}

	private static String decrypt(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 115 : i % 5 == 1 ? 117 : i % 5 == 2 ? 38 : i % 5 == 3 ? 70 : 0x74));
		}
		return new String(chars).intern();
	}
}
