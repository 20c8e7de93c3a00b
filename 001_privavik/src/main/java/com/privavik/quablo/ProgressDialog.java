package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Displays a progress bar in a dialog.
 */
public final class ProgressDialog extends JDialog implements Navigable
{
	/**
	 * the maximum progress value.
	 */
	private static final int MAX_PROGRESS = 100;

	/**
	 * the internal progress bar used by the dialog.
	 */
	private final JProgressBar progressBar;
	private static final String[] strings = new String[] {
		ProgressDialog.decodeChars (ProgressDialog
			.decodeString ("")), ProgressDialog
			.decodeChars (ProgressDialog.decodeString ("")) };

	/**
	 * Creates a new progress dialog.
	 * 
	 * @param parent
	 *            the parent dialog.
	 */
	public ProgressDialog (final JDialog parent)
	{
		super (parent);
		setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
		setTitle (Labels.getLabel (ProgressDialog.strings[0]));
		setIconImage (IconLoader.loadIcon (IconId.APPLICATION_LOGO).getImage ());
		this.progressBar = new JProgressBar (0, ProgressDialog.MAX_PROGRESS);
		this.progressBar.setValue (0);
		this.progressBar.setStringPainted (true);
		final JPanel contentPane = new JPanel (new BorderLayout ());
		contentPane.setOpaque (true);
		contentPane.add (this.progressBar, ProgressDialog.strings[1]);
		setContentPane (contentPane);
		pack ();
		UiHelper.centerOnScreen (this);
	}

	/**
	 * Closes the dialog.
	 */
	@Override
	public void reset ()
	{
		dispose ();
	}

	/**
	 * Returns the maximum progress value.
	 */
	@Override
	public int getCount ()
	{
		return ProgressDialog.MAX_PROGRESS;
	}

	/**
	 * Returns the current progress.
	 */
	@Override
	public int getIndex ()
	{
		return this.progressBar.getValue ();
	}

	/**
	 * Sets the index value on the progress bar.
	 * 
	 * @param index
	 *            the index.
	 */
	@Override
	public void setIndex (final int index)
	{
		this.progressBar.setValue (index);
	}

	/**
	 * Shows the dialog.
	 */
	@Override
	public void advance ()
	{
		setVisible (true);
	}

	/**
	 * Unhides the specified string.
	 */
	private static char[] decodeString (final String s)
	{
		final char[] s2 = s.toCharArray ();
		if (s2.length == 1)
		{
			s2[0] ^= 31;
		}
		return s2;
	}

	/**
	 * Unhides the specified string.
	 */
	private static String decodeChars (final char[] s)
	{
		for (int i = 0, e = s.length; i < e; ++i)
		{
			s[i] ^= (i % 5 == 0) ? 114
				: ((i % 5 == 1) ? 25
					: ((i % 5 == 2) ? 54 : ((i % 5 == 3) ? 80 : 31)));
		}
		return (new String (s)).intern ();
	}
}
