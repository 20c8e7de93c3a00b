/*
 * A dialog that lists one ItemRowPanel for each running Plotter task. addTask connects the task's
 * listener and options to this panel and adds its row under lock. If the dialog is hidden, addTask
 * also posts a ShowWindowTask to the event thread. removeTask takes the row away and refits the
 * dialog.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

final class TaskListPanel extends TitledModalDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Guards tasks, taskPanels and the row container together.
	 */
	private final Object lock = new Object();
	final List<Plotter<?>> tasks;
	final Map<Plotter<?>, ItemRowPanel> taskPanels = new HashMap<Plotter<?>, ItemRowPanel>();
	
	JPanel panel;
	private static final String[] strings = new String[] {
		xorDecode(toXorChars("")), 
		xorDecode(toXorChars("")),  
	};
	TaskListPanel() {
		super(Labels.getLabel(strings[0]), null);
		tasks = new ArrayList<Plotter<?>>();
		if (panel == null) {
			panel = new JPanel(new VerticalFlowLayout());
			// Padding is 15 on top and 10 on the left, bottom and right.
			panel.setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
			addComponent(panel, strings[1]);
		}
	}

	/**
	 * Only refits the dialog; it does not call super.show.
	 */
	@Override
	public void show() {
		fitToScreen();
	}

	/**
	 * When the last task goes, the row is handed to a new PanelRemover thread and the method
	 * returns without refitting. taskPanel is null if th had no row.
	 */
	protected void removeTask(final Plotter<?> th) {
		synchronized (lock) {
			tasks.remove(th);
			final JPanel taskPanel = taskPanels.remove(th);
			if (tasks.isEmpty()) {
				// the remover thread takes the last row away itself
				new PanelRemover(this, taskPanel).start();
				return;
			}
			if (taskPanel != null) {
				panel.remove(taskPanel);
			}
			panel.updateUI();
			fitToScreen();
		}
	}

	/**
	 * The listener and options are set before the task is listed, outside the lock.
	 */
	void addTask(final String label, final Plotter<?> th) {
		th.setListener(new CallbackAdapter(this, th));
		th.setOptions(new ProgressReportListener(this, th));
		synchronized (lock) {
			tasks.add(th);
			final ItemRowPanel taskPanel = new ItemRowPanel(this, label, th);
			panel.add(taskPanel);
			panel.updateUI();
			taskPanels.put(th, taskPanel);
		}
		fitToScreen();
		if (!isVisible()) {
			SwingUtilities.invokeLater(new ShowWindowTask(this));
		}
	}

	int taskCount() {
		return tasks.size();
	}
	private static char[] toXorChars(final String input) {
		final char[] chars = input.toCharArray();
		if (chars.length == 1) chars[0] ^= (char)60;
		return chars;
	}

	/**
	 * XORs each character with one of five values chosen by its position modulo 5, then interns
	 * the result.
	 */
	private static String xorDecode(final char[] chars) {
		for (int a = 0, len = chars.length; a < len; a++) {
			int keySource = 0;
			switch (a % 5) {
			   case(0): keySource = (char)93; break;
			   case (1): keySource = (char)12; break;
			   case (2): keySource = (char)62; break;
			   case (3): keySource = (char)71; break;
               default: keySource = (char)60; break;
			}
			final int keyOffset = keySource ^ chars[a];
		    chars[a] = (char)(keyOffset);
		}
		return new String(chars).intern();
	}
}
