/*
 * Builds a transparent welcome panel with an icon title over a column of five clickable link
 * labels, and keeps five URIs as package-visible static fields. The URIs, and then a table of
 * label keys and the font name, are built in textual order during class initialization; each comes
 * from a string passed through decodeString and then decodeChars. A malformed URI aborts class
 * initialization. The constructor fills this panel with an inner panel and places the title and
 * the five links in it, each link with its own click listener (built with this panel) and a hover
 * listener.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel containing the welcome links of the application.
 */
public class LinkOwner extends JPanel
{
	/**
	 * Each of the five URI fields is assigned exactly once, in the static block below.
	 */
	static final URI facebookUri;
	static final URI mailUri;
	static final URI companyUri;

	private static final long serialVersionUID = 1L;

	static final URI skypeUri;

	static final URI youtubeUri;

	static
	{
		// Each URI has its own try, so a failure carries its own message. AppException4 escapes a
		// static initializer, so it must be unchecked. The JVM wraps it in an
		// ExceptionInInitializerError, which leaves the class unusable for the rest of the run.
		try
		{
			youtubeUri = new URI (LinkOwner
				.decodeChars (LinkOwner
					.decodeString ("")));
		}
		catch (final URISyntaxException ex)
		{
			throw new AppException4 (
				LinkOwner.decodeChars (LinkOwner
					.decodeString ("")),
				ex);
		}

		try
		{
			facebookUri = new URI (LinkOwner
				.decodeChars (LinkOwner
					.decodeString ("")));
		}
		catch (final URISyntaxException ex)
		{
			throw new AppException4 (
				LinkOwner.decodeChars (LinkOwner
					.decodeString ("")),
				ex);
		}

		try
		{
			companyUri = new URI (LinkOwner
				.decodeChars (LinkOwner
					.decodeString ("")));
		}
		catch (final URISyntaxException ex)
		{
			throw new AppException4 (
				LinkOwner.decodeChars (LinkOwner
					.decodeString ("")),
				ex);
		}

		try
		{
			mailUri = new URI (LinkOwner
				.decodeChars (LinkOwner
					.decodeString ("")));
		}
		catch (final URISyntaxException ex)
		{
			throw new AppException4 (
				LinkOwner.decodeChars (LinkOwner
					.decodeString ("")),
				ex);
		}

		try
		{
			skypeUri = new URI (LinkOwner
				.decodeChars (LinkOwner
					.decodeString ("")));
		}
		catch (final URISyntaxException ex)
		{
			throw new AppException4 (
				LinkOwner.decodeChars (LinkOwner
					.decodeString ("")),
				ex);
		}
	}

	public static int counter;

	private JLabel titleLabel;
	private JLabel youtubeLabel;
	private JLabel facebookLabel;
	private JLabel companyLabel;
	private JLabel mailLabel;
	private JLabel skypeLabel;
	private JPanel linksPanel;
	/**
	 * Entry 0 is the font family used by every label. Each other entry is a key passed to
	 * Labels.getLabel, one per label. It is initialized after the static block above, which does
	 * not read it.
	 */
	private static final String[] strings = new String[] {
		LinkOwner
			.decodeChars (LinkOwner.decodeString ("")),
		LinkOwner
			.decodeChars (LinkOwner.decodeString ("")),
		LinkOwner.decodeChars (LinkOwner
			.decodeString ("")),
		LinkOwner.decodeChars (LinkOwner
			.decodeString ("")),
		LinkOwner.decodeChars (LinkOwner
			.decodeString ("")),
		LinkOwner.decodeChars (LinkOwner
			.decodeString ("")),
		LinkOwner.decodeChars (LinkOwner
			.decodeString ("")) };

	/**
	 * Constructs a new LinkOwner.
	 */
	public LinkOwner ()
	{
		super ();
		// All children are built here, so every label field is non-null once the constructor
		// returns.
		buildLayout ();
		// Not opaque, so whatever is behind this panel shows around the links.
		setOpaque (false);
	}

	/**
	 * Builds the layout containing the links.
	 */
	private void buildLayout ()
	{
		setLayout (new GridBagLayout ());

		// Build the linksPanel
		this.linksPanel = new JPanel ();
		final GridBagLayout linksPanelLayout = new GridBagLayout ();
		this.linksPanel.setLayout (linksPanelLayout);
		// The inner panel takes the single cell 0,0 with anchor WEST (17) and fill BOTH (1), so it
		// stretches over this whole panel.
		add (this.linksPanel, new GridBagConstraints (0, 0, 1, 1, 0.1, 0.1,
			17, 1, new Insets (0, 0, 0, 0), 0, 0));
		this.linksPanel.setBackground (new Color (255, 255, 255));
		this.linksPanel.setOpaque (false);
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_LINKS);
			this.titleLabel = new JLabel (imageIcon);
			this.titleLabel.setText (Labels
				.getLabel (LinkOwner.strings[1]));
			// The title is bold (style 1) at 36 points, has no insets and sits in row 0.
			this.titleLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 1, 36));
			this.titleLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			this.linksPanel.add (this.titleLabel, new GridBagConstraints (0, 0,
				1, 1, 0.0, 0.0, 17, 0, new Insets (0, 0, 0, 0), 0, 0));
		}
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_YOUTUBE);
			this.youtubeLabel = new JLabel (imageIcon);
			this.youtubeLabel.setBackground (new Color (255, 255, 255));
			this.youtubeLabel.setText (Labels
				.getLabel (LinkOwner.strings[5]));
			// Every link uses italic (style 2) at 22 points.
			this.youtubeLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 2, 22));
			// Each link gets two mouse listeners, a click listener given this panel and a hover
			// listener. The hand cursor set next marks the label as clickable.
			this.youtubeLabel.addMouseListener (new BrowseOnClickListener (
				this));
			this.youtubeLabel.addMouseListener (new HoverColorListener ());
			this.youtubeLabel.setCursor (Cursor
				.getPredefinedCursor (Cursor.HAND_CURSOR));
			this.youtubeLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			// Rows come from gridy, not from the order of adding. The links land in rows 1 to 5
			// under the title, left-aligned with fill NONE (0), each with 20 pixels above it and a
			// 100-pixel indent.
			this.linksPanel.add (this.youtubeLabel, new GridBagConstraints (0,
				3, 1, 1, 0.0, 0.0, 17, 0, new Insets (20, 100, 0, 0), 0, 0));
		}
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_FACEBOOK);
			this.facebookLabel = new JLabel (imageIcon);
			this.facebookLabel.setBackground (new Color (255, 255, 255));
			this.facebookLabel.setText (Labels
				.getLabel (LinkOwner.strings[4]));
			this.facebookLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 2, 22));
			this.facebookLabel.addMouseListener (new BrowseLinkListener2 (this));
			this.facebookLabel.addMouseListener (new HoverColorListener ());
			this.facebookLabel.setCursor (Cursor
				.getPredefinedCursor (Cursor.HAND_CURSOR));
			this.facebookLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			this.linksPanel
				.add (this.facebookLabel, new GridBagConstraints (0, 2, 1, 1,
					0.0, 0.0, 17, 0, new Insets (20, 100, 0, 0), 0, 0));
		}
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_PRIVAVIK);
			this.companyLabel = new JLabel (imageIcon);
			this.companyLabel.setBackground (new Color (255, 255, 255));
			this.companyLabel.setText (Labels
				.getLabel (LinkOwner.strings[3]));
			this.companyLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 2, 22));
			this.companyLabel.addMouseListener (new BrowseOnClickListener2 (this));
			this.companyLabel.addMouseListener (new HoverColorListener ());
			this.companyLabel.setCursor (Cursor
				.getPredefinedCursor (Cursor.HAND_CURSOR));
			this.companyLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			// Goes in row 1 although it is added third, so it appears first under the title.
			this.linksPanel.add (this.companyLabel, new GridBagConstraints (0, 1,
				1, 1, 0.0, 0.0, 17, 0, new Insets (20, 100, 0, 0), 0, 0));
		}
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_MAIL);
			this.mailLabel = new JLabel (imageIcon);
			this.mailLabel.setBackground (new Color (255, 255, 255));
			this.mailLabel.setText (Labels
				.getLabel (LinkOwner.strings[6]));
			this.mailLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 2, 22));
			this.mailLabel.addMouseListener (new MailLinkListener (this));
			this.mailLabel.addMouseListener (new HoverColorListener ());
			this.mailLabel.setCursor (Cursor
				.getPredefinedCursor (Cursor.HAND_CURSOR));
			this.mailLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			this.linksPanel.add (this.mailLabel, new GridBagConstraints (0, 5,
				1, 1, 0.0, 0.0, 17, 0, new Insets (20, 100, 0, 0), 0, 0));
		}
		{
			final ImageIcon imageIcon = IconLoader
				.loadIcon (IconId.WELCOME_SKYPE);
			this.skypeLabel = new JLabel (imageIcon);
			this.skypeLabel.setBackground (new Color (255, 255, 255));
			this.skypeLabel.setText (Labels
				.getLabel (LinkOwner.strings[2]));
			this.skypeLabel.setFont (new java.awt.Font (
				LinkOwner.strings[0], 2, 22));
			this.skypeLabel.addMouseListener (new BrowseLinkListener (this));
			this.skypeLabel.addMouseListener (new HoverColorListener ());
			this.skypeLabel.setCursor (Cursor
				.getPredefinedCursor (Cursor.HAND_CURSOR));
			this.skypeLabel.setForeground (MainPanel.FOREGROUND_COLOR);
			this.linksPanel.add (this.skypeLabel, new GridBagConstraints (0, 4,
				1, 1, 0.0, 0.0, 17, 0, new Insets (20, 100, 0, 0), 0, 0));
		}
	}

	/**
	 * Unhides the specified string.
	 */
	private static char[] decodeString (final String s)
	{
		// Copies the string into a new array. Only a one-character input gets its character XORed
		// with 82 here; longer or empty input passes through unchanged.
		final char[] s2 = s.toCharArray ();
		if (s2.length == 1)
		{
			s2[0] ^= 82;
		}
		return s2;
	}

	/**
	 * Unhides the specified string.
	 */
	private static String decodeChars (final char[] s)
	{
		// XORs each character in place with a key chosen by its position modulo 5. For example,
		// index 7 gives 7 % 5 = 2, so key 47. Applying the same keys again restores the input.
		for (int i = 0, e = s.length; i < e; ++i)
		{
			s[i] ^= (i % 5 == 0) ? 118
				: ((i % 5 == 1) ? 107
					: ((i % 5 == 2) ? 47
						: ((i % 5 == 3) ? 35 : ((i % 5 == 4) ? 82 : 82))));
		}
		// Interned, so equal results share one String instance.
		return (new String (s)).intern ();
	}
}
