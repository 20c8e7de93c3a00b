/*
 * Gathers static UI helpers: placing windows on screen, JOptionPane dialogs parented to a main
 * frame, a progress panel, and the look and feel. It also keeps three boolean settings persisted
 * in the user Preferences tree. Each setting is loaded once at class load, with a default of true
 * when absent, and each setter writes it back and syncs at once. The two static blocks must stay
 * in this order, because the second reads the keys and node names that the first one decodes.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public final class UiHelper {
   private static final String flagThreeKey;
   private static boolean flagThree;
	private static final String flagOneKey;
	private static final String flagTwoKey;
	private static boolean flagOne;
	private static final String prefsNodeOne;
	private static final String prefsNodeTwo;
	private static boolean flagTwo;
	/**
	 * The user's default directory from the file chooser plus a fixed subfolder, settled once at
	 * class load.
	 */
	private static File defaultFolder;
	private static JFrame mainFrame;
   
	static {
		String[] decoded = new String[6];
      	flagThreeKey = decodeXor(toXorChars(""));
      	prefsNodeOne = decodeXor(toXorChars(""));
      	flagOneKey = decodeXor(toXorChars(""));
      	prefsNodeTwo = decodeXor(toXorChars(""));
      	flagTwoKey = decodeXor(toXorChars(""));
        decoded[0] = decodeXor(toXorChars(""));
        decoded[1] = decodeXor(toXorChars(""));
        decoded[2] = decodeXor(toXorChars(""));
        decoded[3] = decodeXor(toXorChars(""));
        decoded[4] = decodeXor(toXorChars(""));
        decoded[5] = decodeXor(toXorChars(""));
      	// Assigning the final field before its declaration is legal Java, because it is a simple
      	// assignment. Reading it here would not be.
      	strings = decoded;
	
	}

	private static final String[] strings;
	public static final Color accentColor = new Color(0x9d, 0x0, 0x39);
	public static final Color grayColor = new Color(70, 70, 70);
	public static final int maxAttempts = 0xa;

	static {
		flagOne = Preferences.userRoot().node(prefsNodeOne).getBoolean(flagOneKey, true);
      // Unlike the other two flags, this one uses an entry of the decoded strings array as its
      // node name.
      flagThree = Preferences.userRoot().node(strings[5]).getBoolean(flagThreeKey, true);
		flagTwo = Preferences.userRoot().node(prefsNodeTwo).getBoolean(flagTwoKey, true);
		defaultFolder = new JFileChooser().getFileSystemView().getDefaultDirectory();
		defaultFolder = new File(defaultFolder, decodeXor(toXorChars("")));		
		
	}

	private UiHelper() {
	}

	public static boolean getFlagOne() {
		return flagOne;
	}

	public static boolean getFlagTwo() {
		return flagTwo;
	}

	public static File getDefaultFolder() {
		// Returns a fresh File built from the absolute path of the stored folder.
		return new File(defaultFolder.getAbsolutePath());
	}

	public static JFrame getMainFrame() {
		return null;
	}

	public static void centerOnFrame(Window window, JFrame owner) {
		 final boolean allowWide = TitledModalDialog.allowWide;
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle bounds = new Rectangle(owner.getLocationOnScreen(), owner.getSize());
		int wWidth = window.getWidth();
		int wHeight = window.getHeight();
		// The window's centre is placed on the owner's centre. For example, an owner at (100,100)
		// sized 800×600 and a window of 400×300 give x = 500 − 200 = 300 and y = 400 − 150 = 250.
		int x = (int) bounds.getCenterX() - wWidth / 2;
		int y = (int) bounds.getCenterY() - wHeight / 2;
		horizontal: {
			if (x < 0) {
				x = 0;
				// a window moved to the left edge is not clamped on the right
				if (!allowWide) {
					break horizontal;
				}
			}
			// With allowWide set, a window wider than the screen ends with a negative x, because
			// the right-edge clamp runs after the left one.
			if ((x + wWidth) > dimension.getWidth()) {
				x = (int) dimension.getWidth() - wWidth;
			}
		}
		// When the top is clamped and allowWide is false, the bounds are set at once and the
		// bottom-edge clamp is skipped.
		if (y < 0) {
			y = 0;
			if (!allowWide) {
				window.setBounds(x, y, wWidth, wHeight);
				return;
			}
		}
		if ((y + wHeight) > dimension.getHeight()) {
			y = (int) dimension.getHeight() - wHeight;
		}
		window.setBounds(x, y, wWidth, wHeight);
	}

	public static void centerOnScreen(Window window) {
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Only this local size is shrunk to fit the screen, and the window itself is never
		// resized. For example, a 1920×1080 screen and an 800×600 window give the location
		// (560,240).
		Dimension size = window.getSize();
		if (size.height > dimension.height) {
			size.height = dimension.height;
		}
		if (size.width > dimension.width) {
			size.width = dimension.width;
		}
		window.setLocation((dimension.width - size.width) / 2, (dimension.height - size.height) / 2);
	}

	public static JPanel createProgressPanel() {
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JPanel panel = new JPanel(new BorderLayout());
		// A null constraint is used when the string is empty, and BorderLayout then places the bar
		// in the centre.
		panel.add(bar, strings[0].isEmpty() ? null : strings[0]);
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		return panel;
	}

	public static void setFlagOne(boolean flag) {
		// The field is updated before the write, so it keeps the new value even if the sync fails
		// and the exception is thrown.
		flagOne = flag;
		Preferences node = Preferences.userRoot().node(prefsNodeOne);
		node.putBoolean(flagOneKey, flag);
		try {
			node.sync();
		} catch (BackingStoreException ex) {
			// The store failure is kept as the cause, and the two labels become the exception's
			// texts.
			throw new ApplicationException(Labels.getLabel(strings[4]), Labels.getLabel(strings[3]), ex);
		}
	}

	public static void setFlagTwo(boolean flag) {
		flagTwo = flag;
		Preferences node = Preferences.userRoot().node(prefsNodeTwo);
		node.putBoolean(flagTwoKey, flag);
		try {
			node.sync();
		} catch (BackingStoreException ex) {
			throw new ApplicationException(Labels.getLabel(strings[4]), Labels.getLabel(strings[3]), ex);
		}
	}

   public static boolean getFlagThree() {
      return flagThree;
   }

   public static void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// A failure is only logged, and the current look and feel stays active.
			Logger.getLogger(strings[1]).info(strings[2]);
		}		
	}

	/**
	 * Sets the frame used as parent of the message dialogs.
	 */
	public static void setMainFrame(JFrame mainFrame) {
		UiHelper.mainFrame = mainFrame;
		TitledModalDialog.setOwnerFrame(mainFrame);
	}

   public static void setFlagThree(boolean flag) {
      flagThree = flag;
      Preferences node = Preferences.userRoot().node(strings[5]);
      node.putBoolean(flagThreeKey, flag);
      try {
         node.sync();
      } catch (BackingStoreException e) {
         throw new ApplicationException(Labels.getLabel(strings[4]), Labels.getLabel(strings[3]), e);
      }
   }

   public static int askConfirm(Object message) {
		// The dialog methods use mainFrame as parent, which stays null until setMainFrame is
		// called. JOptionPane then uses its default frame.
		return JOptionPane.showConfirmDialog(mainFrame, message);
	}

	public static int askConfirmWithTitle(Object message, String title, int optionType) {
		return JOptionPane.showConfirmDialog(mainFrame, message, title, optionType);
	}

	public static int askConfirmWithTitleAndType(Object message, String title, int optionType, int messageType) {
		return JOptionPane.showConfirmDialog(mainFrame, message, title, optionType);
	}

	/**
	 * Displays an input dialog to the user.
	 */
	public static String askInput(Object message) {
		return JOptionPane.showInputDialog(mainFrame, message);
	}

	public static void showMessage(Object message) {
		JOptionPane.showMessageDialog(mainFrame, message);
	}

	public static void showMessageWithTitle(Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(mainFrame, message, title, messageType);
	}


	public static void runInBackground(String content) {
		// A new ParentDialog is created and started on every call, with the given content and a
		// null second argument.
		new ParentDialog(content, null).start();
	}
	private static char[] toXorChars(String str) {
		char[] work = str.toCharArray();
		final int wclen = 0x2;
		if (work.length == 1) {
			work[0] ^= 0x75;
		}
		return work;
	}	
	/**
	 * Decodes in place by XORing char i with key[i % 5], then interns the result.
	 */
	private static String decodeXor(char[] src) {
		final char[] key = new char[] { 0x5a, 0x11, 0x24, 0x2d, 0x75 };
		final int klen = key.length;
		final int srcLen = src.length;
		for (int i = 0; i < srcLen; i++) {
			final char c = (char) (src[i] ^ key[i % klen]);
			src[i] = c;
		}
		return new String(src).intern();
	}	
}
