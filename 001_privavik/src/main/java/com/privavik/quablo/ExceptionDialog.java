/*
 * Base Swing dialog that shows a Throwable, titled with an id computed from that error, and offers
 * a dismiss button, an optional report button and an optional stack-trace details button. The
 * constructor builds the whole layout and calls the subclass hooks createDetailsComponent and
 * isReportable while doing so. Subclasses can add further components through addComponent and can
 * use getError, getStackTraceText and saveReport. dismiss and proceed forward to the AsyncHandler
 * supplied at construction.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.VerticalLayout;

abstract class ExceptionDialog extends JDialog {

	/**
	 * Runs printStackTrace into an in-memory writer, so the full trace, including any causes,
	 * comes back as a single String for display.
	 */
	public static String stackTraceToString(Throwable throwable) {
		final StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	private final Throwable error;
	private final AsyncHandler controller;
	final Controller reporter;
	final int reportId;
	final JPanel contentPanel;
	private final JPanel buttonPanel;
	private final boolean hasExtra;

	protected ExceptionDialog(JFrame parentFrame, Throwable error, AsyncHandler controller, Controller reporter) {
		super(parentFrame);
		this.error = error;
		this.controller = controller;
		this.reporter = reporter;
		// The id is computed once here and reused both in the title and by subclasses through
		// reportId.
		reportId = ErrorReporter.computeHash(error);
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(MessageFormat.format(Labels.getLabel(STRINGS[5]), ErrorReporter.formatId(reportId)));
		setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());
		// Stacks children vertically with a 2-pixel gap: first the subclass's details component,
		// then the button row, then anything added later.
		final VerticalLayout vLayout = new VerticalLayout();
		vLayout.setGap(2);
		buttonPanel = new JPanel(vLayout);
		buttonPanel.add(createDetailsComponent());
		// isReportable runs inside the superclass constructor, so a subclass override cannot rely
		// on its own instance fields, which are not yet assigned at this point.
		hasExtra = isReportable();
		buttonPanel.add(createButtonPanel(hasExtra));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(30, 20, 20, 20));
		contentPanel.add(buttonPanel, STRINGS[4].isEmpty() ? null : STRINGS[4]);
		setContentPane(contentPanel);
		// pack sizes the dialog to the components added above. Anything added afterwards through
		// addComponent is not reflected in the size until pack is called again.
		pack();
		setLocationRelativeTo(getRootPane());

		if(ErrorReporter.testMode){
			NamedValue2.counter++;
		}
	}

	protected abstract boolean isReportable();

	protected final void addComponent(JComponent component) {
		buttonPanel.add(component);
	}

	protected final void proceed() {
		controller.onFailure();
	}

	protected final String getStackTraceText() {
		return stackTraceToString(getError());
	}

	protected JLabel createTitleLabel(String label) {
		final JLabel titleLabel = new JLabel(label);
		// Doubles the current font size while keeping its family and style; for example, a 12pt
		// font becomes 24pt.
		titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getSize() * 2F));
		return titleLabel;
	}

	/**
	 * Reports the stored error under the given id, and any IOException from ErrorReporter.report
	 * propagates to the caller.
	 */
	protected final void saveReport(Navigable navigable, int reportId) throws IOException {
		ErrorReporter.report(getError(), navigable, reportId);
	}

	/**
	 * The report button is added only when reportable is true, and the dismiss button is always
	 * added. The details button appears only when the named system property parses as true;
	 * Boolean.parseBoolean accepts only "true" in any case, so an absent property hides it.
	 */
	protected final JPanel createButtonPanel(boolean reportable) {
		final JPanel panel = new JPanel(new FlowLayout());
		if (reportable) {
			final JButton reportButton = new JButton(ErrorReporter.SUPPORT_ADDRESS);
			reportButton.addActionListener(new ProgressOwner(this));
			panel.add(reportButton);
		}
		final JButton dismissButton = new JButton(Labels.getLabel(STRINGS[3]));
		dismissButton.addActionListener(new DisposeListener3(this));
		panel.add(dismissButton);
		if(!STRINGS[2].isEmpty() && Boolean.parseBoolean(System.getProperty(STRINGS[2]))){
			panel.add(createDetailsButton());
		}
		return panel;
	}

	protected abstract JComponent createDetailsComponent();

	/**
	 * The stack trace is captured once, when the button is built, and placed in a read-only,
	 * scrollable text area. The panel holding it is passed to ShowPanelAction to handle the click.
	 */
	protected final JButton createDetailsButton() {
		final JButton detailsButton = new JButton(Labels.getLabel(STRINGS[1]));
		final JPanel panel = new JPanel(new BorderLayout());
		final JTextArea textArea = new JTextArea(getStackTraceText());
		textArea.setEditable(false);
		panel.add(new JScrollPane(textArea), STRINGS[0].isEmpty() ? null : STRINGS[0]);
		panel.setEnabled(false);
		detailsButton.addActionListener(new ShowPanelAction(this, panel));
		return detailsButton;
	}

	protected final Throwable getError() {
		return error;
	}

	protected final void dismiss() {
		controller.onSuccess();
	}

	// XOR-decodes an obfuscated string constant
	private static char[] decodeChars(String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 119;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] STRINGS = new String[]{
			/*0*/decodeString(decodeChars("")),
			/*1*/decodeString(decodeChars("")),
			/*2*/decodeString(decodeChars("")),
			/*3*/decodeString(decodeChars("")),
			/*4*/decodeString(decodeChars("")),
			/*5*/decodeString(decodeChars(""))
	};
}
