/*
 * Builds one row of a task list in a BorderLayout: a title label, a content panel holding the
 * progress panel created from the given component, and a button row with a stop button wired to
 * ShowProgressOnStopListener. Layout constraints and the button label key come from the static
 * strings table.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ItemRowPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final TaskListPanel owner;
	private final JPanel contentPanel;
	private final JLabel titleLabel;

	public ItemRowPanel(TaskListPanel taskListPanel, String title, Plotter component) {
		super(new BorderLayout());
		owner = taskListPanel;

		titleLabel = new JLabel(title);
		// When the constraint string is empty, null is passed, which BorderLayout treats as
		// CENTER.
		add(titleLabel, strings[0].isEmpty() ? null : strings[0].toString());

		contentPanel = new JPanel(new BorderLayout());
		// The component must also be a ProgressPanel; any other Plotter fails here with a
		// ClassCastException.
		JComponent progressPanel = ((ProgressPanel) component).createPanel();
		contentPanel.add(progressPanel, strings[1].isEmpty() ? null : strings[1].toString());

		// The content panel uses the same constraint, strings[1], that was used for the progress
		// panel inside it.
		add(contentPanel, strings[1].isEmpty() ? null : strings[1].toString());

		// Button row
		JPanel controlPanel = new JPanel(new FlowLayout());
		final JButton stopButton = new JButton(Labels.getLabel(strings[3].toString()));
		// The listener gets this row, the component and the button itself, so it can act on all
		// three when the stop button is pressed.
		stopButton.addActionListener(new ShowProgressOnStopListener(this, component, stopButton));
		controlPanel.add(stopButton);
		add(controlPanel, strings[2].isEmpty() ? null : strings[2].toString());
	}

	/**
	 * The body is empty, so calling this leaves titleLabel showing the title given to the
	 * constructor.
	 */
	void setLabelText(String text) {
	}

	/**
	 * Although declared after the constructor, this static table is filled during class
	 * initialization, before any constructor can run.
	 */
	private static final String[] strings = {
		    /* 0 */ decode(toChars("")),
		    /* 1 */ decode(toChars("")),
		    /* 2 */ decode(toChars("")),
		    /* 3 */ decode(toChars("")),
		};

		private static char[] toChars(final String target) {
		    char[] dChars = target.toCharArray();
		    if (dChars.length == 1) {
		        dChars[0] = (char) (dChars[0] ^ 0x7c);
		    }
		    return dChars;
		}

		private static String decode(char[] dChars) {
		    for (int i = 0, len = dChars.length; i < len; i++) {
		        switch (i % 5) {
		            case 0:
		                dChars[i] = (char) (dChars[i] ^ 0x79);
		                break;
		            case 1:
		                dChars[i] = (char) (dChars[i] ^ 0x2b);
		                break;
		            case 2:
		                dChars[i] = (char) (dChars[i] ^ 0x3);
		                break;
		            case 3:
		                dChars[i] = (char) (dChars[i] ^ 0x15);
		                break;
		            default:
		                dChars[i] = (char) (dChars[i] ^ 0x7c);
		                break;
		        }
		    }
		    return new String(dChars).intern();
		}
}
