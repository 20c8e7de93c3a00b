/*
 * Menu of recently used files taken from RecentFileStore, with one action for each file that still
 * exists on disk. The constructor registers a DelegatingListener with the store and a change
 * listener on the menu, both bound to this menu, and builds the first set of items.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;

import javax.swing.JMenu;

class RecentFilesMenu extends JMenu {

	// Fields --------------------------------------------------

	final Controller2 owner;
	private static final String text = xorDecode(toXorChars(""));
			
	// Constructors --------------------------------------------

	public RecentFilesMenu(final Controller2 owner) {

		super(Labels.getLabel(text));
		this.owner = owner;

		RecentFileStore.setHandler(new DelegatingListener(this));

		rebuild();

		addChangeListener(new VisibilityChangeListener(this));
	}

	// --------------------------------------------------------
	// Methods
	// --------------------------------------------------------

	public final void rebuild() {

		// Removes every current item first, so repeated rebuilds do not duplicate entries.
		this.removeAll();

		for (final File f2 : RecentFileStore.getRecentFiles()) {
			final File f = f2;
			if (!f.exists()) {
				// Files missing on disk are skipped here but not removed from the store, so they
				// show again once the file exists.
				continue;
			}
			add(new RecentFileAction(this, f));
		}
	}

	// --------------------------------------------------------

	private static char[] toXorChars(final String src) {

		final char[] c = src.toCharArray();
		if (c.length == 1) {
			c[0] ^= 'K';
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
					'v' :
					j % 5 == 1 ?
							'_' :
							j % 5 == 2 ?
									'c' :
									j % 5 == 3 ?
											'|' :
											'K';
		}
		return new String(buf).intern();
	}
}
