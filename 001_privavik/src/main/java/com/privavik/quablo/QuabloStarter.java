/*
 * Launches the desktop application. main reads the command-line arguments, turns a few recognised
 * switches into global settings and keeps the rest, then sets up file logging, syncs entries in a
 * preferences store, resolves a license key, runs the trial check and builds the window through
 * the constructor. The constructor creates the event buses, page source and main frame, shows the
 * frame, and then sends any argument files with the expected suffix to the event bus. The static
 * initializer fills stringTable once, XOR-ing each character with a repeating five-value pattern,
 * and every other method reads its lookup strings from that table.
 */
package com.privavik.quablo;

import com.privavik.DateStamp;
import com.privavik.quablo.labels.Labels;
import com.privavik.quablo.protocolhandlers.ProtocolHandlerRegistry;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.prefs.Preferences;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Handles application instantiation.
 */
public final class QuabloStarter {
	/**
	 * Default window width
	 */
	public static final int WIDTH = 1024;

	/**
	 * Default window height
	 */
	public static final int HEIGHT = 768;

	/**
	 * Names the preferences key that syncSettings enumerates and rewrites.
	 */
	private static final String sectionKey;
	/**
	 * Property that resolveAndStore compares with the resolved key and rewrites in the settings
	 * file.
	 */
	private static final String propertyKey;

	/**
	 * The arguments main did not treat as switches; collectArgumentFiles scans them once the
	 * window is shown.
	 */
	private final List<String> arguments;

	/**
	 * Read at the start of main, syncSettings, collectArgumentFiles and resolveAndStore to choose
	 * their path; main increments it only when NamedValue2.counter is nonzero.
	 */
	public static int launchCount;

	static {
		// Holds all 24 decoded entries until the table is published in one assignment at the end
		// of the block.
		String[] encoded = new String[24];

		sectionKey = unscramble(scrambleChars(""));
		propertyKey = unscramble(scrambleChars(""));

		encoded[0] = unscramble(scrambleChars(""));
		encoded[1] = unscramble(scrambleChars(""));
		encoded[2] = unscramble(scrambleChars(""));
		encoded[3] = unscramble(scrambleChars(""));
		encoded[4] = unscramble(scrambleChars(""));
		encoded[5] = unscramble(scrambleChars(""));
		encoded[6] = unscramble(scrambleChars(""));
		encoded[7] = unscramble(scrambleChars(""));
		encoded[8] = unscramble(scrambleChars(""));
		encoded[9] = unscramble(scrambleChars(""));
		encoded[10] = unscramble(scrambleChars(""));
		encoded[11] = unscramble(scrambleChars(""));
		encoded[12] = unscramble(scrambleChars(""));
		encoded[13] = unscramble(scrambleChars(""));
		encoded[14] = unscramble(scrambleChars(""));
		encoded[15] = unscramble(scrambleChars(""));
		encoded[16] = unscramble(scrambleChars(""));
		encoded[17] = unscramble(scrambleChars(""));
		encoded[18] = unscramble(scrambleChars(""));
		encoded[19] = unscramble(scrambleChars(""));
		encoded[20] = unscramble(scrambleChars(""));
		encoded[21] = unscramble(scrambleChars(""));
		encoded[22] = unscramble(scrambleChars(""));
		encoded[23] = unscramble(scrambleChars(""));

		stringTable = encoded;
	}

	/**
	 * Entry point for QuabloStarter.
	 * 
	 * @param args application arguments
	 * @throws ClassNotFoundException part of unusual exit
	 * @throws InstantiationException part of unusual exit
	 * @throws IllegalAccessException part of unusual exit
	 * @throws UnsupportedLookAndFeelException part of unusual exit
	 */
	public static void main(String[] args)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// With launchCount zero, each pass checks opt against the argument count before reading,
		// and the setup block returns once a window is built.
		int flag = launchCount;
		// Debug mode is on only if this path names an existing regular file; the flag goes to
		// ExternalRunner and to checkActivation.
		File file = new File(stringTable[19] + File.separator + stringTable[20]);
		boolean debugMode = file.isFile();
		ExternalRunner.setDebugMode(debugMode);

		List<String> argList = new ArrayList<String>();
		String[] argArray = args;
		int count = args.length;
		int opt = 0;
		boolean checkNext;

		if (flag != 0)
			checkNext = false;
		else
			checkNext = true;

		// Loop to process options or arguments
		while (true) {
			String arg;

			if (checkNext) {
				if (opt < count) {
					checkNext = false;
					continue;
				}

				// Logging is set up only after every argument has been processed, so switch
				// handling happens before it.
				initServices();

				// Sync settings stored in preferences
				PreferencesAccessor prefs = new PreferencesAccessor(true);
				try {
					syncSettings(prefs);
				} catch (RuntimeException e) {
					// no registry store to read (its method names are hidden): nothing to sync
				}

				ProtocolHandlerRegistry.registerHandlerPackage();

				String licenseKey = LicenseVerifier.getLicenseKey();
				arg = resolveAndStore(licenseKey);
				if (flag == 0) {
					// UpdateChecker's result becomes the window's activation state;
					// checkActivation's return value is not used here.
					boolean activated = UpdateChecker.startAsyncCheck(arg);
					checkActivation(debugMode);

					new QuabloStarter(argList, activated);
					if (NamedValue2.counter != 0) {
						flag++;
						launchCount = flag;
					}
					return;
				}
			} else {
				arg = argArray[opt];
			}

			// Handle special arguments
			handled: {
				// With launchCount zero, each of the three switches sets its global option and is
				// left out of argList; any other argument is kept.
				if (stringTable[15].equals(arg)) {
					ErrorCollector.setActive(true);
					String key = stringTable[18];
					System.setProperty(key, Boolean.TRUE.toString());

					if (flag == 0)
						break handled;
				}
				if (stringTable[17].equals(arg)) {
					PageViewPanel.showRulers = true;
					if (flag == 0)
						break handled;
				}
				if (stringTable[16].equals(arg)) {
					BoardPanel.setShowBounds(true);
					if (flag != 0)
						argList.add(arg);
				} else {
					argList.add(arg);
				}
			}

			opt++;
			checkNext = true;
		}
	}

	/**
	 * Stores value with stringTable[9] appended, under the key named by stringTable[10].
	 */
	private static void writeEntry(String value, PreferencesAccessor prefs) {
		int section = prefs.getKeyHandle(stringTable[10]);
		byte[] name = prefs.stringToBytes("");
		String tokens = value + stringTable[9];
		byte[] data = prefs.stringToBytes(tokens);
		prefs.writeValue(section, name, data);
	}

	/**
	 * Disabled mode always returns false. An existing license key returns true. Without a key, the
	 * trial check decides, and an exception in it counts as expired; an expired trial shows the
	 * dialog unless the user preference flag stringTable[6] is already set.
	 */
	private static boolean checkActivation(boolean enabled) {
		String licenseKey = LicenseManager.getKey();
		if (enabled) {
			if (licenseKey == null) {
				boolean trialValid;
				try {
					trialValid = isTrialValid();
				} catch (Exception e) {
					trialValid = false;
				}

				ExternalRunner.setEnabled(trialValid);

				Preferences prefs = Preferences.userRoot().node(stringTable[7]);

				if (!trialValid && !prefs.getBoolean(stringTable[6], false)) {
					String title = Labels.getLabel(stringTable[8]);
					String message = Labels.getLabel(stringTable[5]);
					TitledModalDialog dialog = new PreferenceDialog(title, message, prefs);
					dialog.buildContent();
					dialog.setVisible(true);
				}

				return trialValid;
			} else {
				ExternalRunner.setEnabled(true);
			}

			return true;
		} else {
			ExternalRunner.setEnabled(false);
			return false;
		}
	}

	/**
	 * The first call finds no stored value, writes one and returns true. Later calls read a year
	 * from four characters and a day of year from three characters, and allow seven days. For
	 * example, a stored day of 360 from an earlier year becomes -5; on day 2 the gap is 7 and the
	 * trial is valid, while on day 3 it is 8 and the trial has expired.
	 */
	private static boolean isTrialValid() {
		PreferencesAccessor prefs = new PreferencesAccessor(true);
		Calendar today = new GregorianCalendar();
		Date currentDate = new Date();
		today.setTime(currentDate);

		int section = prefs.getKeyHandle(stringTable[13]);
		String name = stringTable[14];
		byte[] key = prefs.stringToBytes(name);
		byte[] data = prefs.queryValueData(section, key);

		if (data == null) {
			Random rand = new Random();

			// Random digits alternate with the four year digits, and the day of year is appended
			// at the end.
			String yearStr = Integer.toString(today.get(Calendar.YEAR));

			String s1 = rand.nextInt(10) + "";
			String s2 = yearStr.charAt(0) + "";
			String s3 = rand.nextInt(10) + "";
			String s4 = yearStr.charAt(1) + "";
			String s5 = rand.nextInt(10) + "";
			String s6 = yearStr.charAt(2) + "";
			String s7 = rand.nextInt(10) + "";
			String s8 = yearStr.charAt(3) + "";
			String s9 = today.get(Calendar.DAY_OF_YEAR) + "";
			String s10 = "";

			String combined = s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + s9 + s10;
			prefs.writeValue(section, prefs.stringToBytes(name), prefs.stringToBytes(combined));
			return true;
		} else {
			String value = prefs.bytesToString(data);

			int year1 = Integer.parseInt(value.charAt(2) + "" + value.charAt(4) + ""
					+ value.charAt(6) + "" + value.charAt(8));
			int day = Integer.parseInt(value.substring(9, 12));

			// Subtracting 365 carries the stored day into the current year's numbering, so a trial
			// that began late in one year continues into the next.
			if (today.get(Calendar.YEAR) > year1) {
				day -= 365;
			}

			return (today.get(Calendar.DAY_OF_YEAR) - day) <= 7;
		}
	}

	/**
	 * Scans every value under sectionKey. A value whose data equals stringTable[11] marks the
	 * folder entry, and its name's first letter becomes pathChar. The stringTable[12] value
	 * supplies pathValue. All other names go into pathSet. Afterwards a missing folder entry is
	 * added, and its letter is put at the front of pathValue if absent.
	 */
	private static void syncSettings(PreferencesAccessor prefs) {
		int flag = launchCount;
		File folder = new File(stringTable[11]);
		if (folder.exists())
			writeEntry(folder.getAbsolutePath(), prefs);

		int section = prefs.getKeyHandle(sectionKey);
		int[] stats = prefs.enumerateValues(section);
		// Index 2 is the number of values to scan and index 4 the longest name length; one is
		// added when reading names to leave room for a terminator.
		int scanCount = stats[2];
		int maxLen = stats[4];

		TreeSet<String> pathSet = new TreeSet<String>();
		String pathValue = "";
		boolean foundFolder = false;
		char pathChar = 'a';

		int chunkIndex = 0;
		boolean check;
		if (flag != 0)
			check = false;
		else
			check = true;

		while (true) {
			if (check) {
				if (chunkIndex >= scanCount) {
					char groupName = pathChar;
					// The new entry's name is the letter after the last sorted name: with names a
					// and b it becomes c, and pathValue ab is then stored as cab.
					if (!foundFolder && !pathSet.isEmpty()) {
						groupName = pathSet.last().charAt(0);
						groupName = (char) (groupName + 1);
						String name = Character.toString(groupName);
						prefs.writeValue(section, prefs.stringToBytes(name), prefs.stringToBytes(stringTable[11]));
						if (flag != 0)
							groupName = pathChar;
					}

					if (pathValue.indexOf(groupName) == -1) {
						String name = stringTable[12];
						byte[] key = prefs.stringToBytes(name);
						String val = groupName + "" + pathValue;
						byte[] data = prefs.stringToBytes(val);
						prefs.writeValue(section, key, data);
					}

					break;
				}

				check = false;
			} else {
				byte[] chunk = prefs.readChunkOnce(section, chunkIndex, maxLen + 1);
				if (chunk != null) {
					String subKey = prefs.bytesToString(prefs.queryValueData(section, chunk));
					String content = prefs.bytesToString(chunk);

					if (subKey.equals(stringTable[11])) {
						pathChar = content.charAt(0);
						foundFolder = true;
					}

					if (content.equals(stringTable[12])) {
						pathValue = subKey;
						if (flag != 0)
							pathSet.add(content);
					} else {
						pathSet.add(content);
					}
				}
				chunkIndex++;
				check = true;
			}
		}
	}

	/**
	 * Expects three whitespace-separated tokens: the stringTable[1] marker, a day of year, then a
	 * year. A different first token gives null; missing tokens or non-numeric values throw.
	 */
	private static Calendar parseDate(String input) {
		StringTokenizer tok = new StringTokenizer(input);
		String token = tok.nextToken();
		if (!token.equals(stringTable[1]))
			return null;

		String dayStr = tok.nextToken();
		String yearStr = tok.nextToken();

		int dayOfYear = Integer.parseInt(dayStr);
		int year = Integer.parseInt(yearStr);

		Calendar cal = new GregorianCalendar();
		// Day of year is set before year on a calendar that starts at the current time.
		cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
		cal.set(Calendar.YEAR, year);

		return cal;
	}

	private static void initServices() {
		FileLogOutput output = new FileLogOutput();
		LogStreams.setHolder(output);
	}

	/**
	 * Converts a marker-prefixed key into a formatted date, then writes the result into the
	 * settings file only if the property already exists and differs, also setting stringTable[2]
	 * to stringTable[4]. A missing file or a read/write failure shows the error dialog; null input
	 * returns null without touching the file.
	 */
	private static String resolveAndStore(String input) {
		if (input == null)
			return null;

		String result = input;

		if (!stringTable[1].isEmpty() && input.startsWith(stringTable[1]))
			result = DateStamp.format(parseDate(input));

		File settingsFile = new File(stringTable[3] + File.separator + stringTable[0]);
		if (settingsFile.isFile()) {
			try {
				Properties props = new Properties();
				FileInputStream fis = new FileInputStream(settingsFile);
				try {
					props.load(fis);
				} finally {
					fis.close();
				}

				String property = props.getProperty(propertyKey);
				if (property != null && !property.equals(result)) {
					props.setProperty(propertyKey, result);
					props.setProperty(stringTable[2], stringTable[4]);

					FileOutputStream fos = new FileOutputStream(settingsFile);
					try {
						props.store(fos, "");
					} finally {
						fos.close();
					}
				}
				return result;
			} catch (FileNotFoundException e) {
				showErrorDialog();
				return result;
			} catch (IOException e) {
				showErrorDialog();
				if (launchCount == 0)
					return result;
			}
		}

		showErrorDialog();
		return result;
	}

	private static void showErrorDialog() {
		String title = Labels.getLabel(stringTable[22]);
		String msg = Labels.getLabel(stringTable[23]);
		UiHelper.showMessageWithTitle(title, msg, 2);
	}

	/**
	 * Creates the application window and stores arguments.
	 * 
	 * @param cmdArguments application arguments
	 * @param activated activation state passed to the main window
	 * @throws ClassNotFoundException part of unusual exit
	 * @throws InstantiationException part of unusual exit
	 * @throws IllegalAccessException part of unusual exit
	 * @throws UnsupportedLookAndFeelException part of unusual exit
	 */
	public QuabloStarter(List<String> cmdArguments, boolean activated)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		arguments = cmdArguments;
		initialize(activated);
	}

	/**
	 * With launchCount zero, keeps each argument that names an existing regular file ending in the
	 * stringTable[21] suffix, skipping missing paths and directories, and sends them all in one
	 * FileSourceOptions event, or sends nothing if none match.
	 */
	private void collectArgumentFiles(Controller2 eventBus) {
		int flag = launchCount;
		List<File> fileList = new ArrayList<File>();

		boolean iterate;
		Iterator<String> iterator = arguments.iterator();

		if (flag != 0)
			iterate = false;
		else
			iterate = true;

		while (true) {
			if (iterate) {
				if (iterator.hasNext()) {
					iterate = false;
				} else {
					if (!fileList.isEmpty()) {
						File[] fileArray = new File[fileList.size()];
						fileArray = fileList.toArray(fileArray);
						FileSourceOptions options = new FileSourceOptions(fileArray);
						eventBus.dispatchAll(options);
					}
					break;
				}
			} else {
				String path = iterator.next();
				File file = new File(path);
				boolean exists = file.exists();

				while (exists) {
					exists = file.isFile();
					if (flag == 0) {
						if (exists) {
							String name = file.getName();
							String suffix = stringTable[21];
							if (name.endsWith(suffix)) {
								fileList.add(file);
							}
						}
						break;
					}
				}

				iterate = true;
			}
		}
	}

	private void registerListeners(Controller eventBus) {
		eventBus.execute(new TaskRunner2(eventBus));
	}

	private void initialize(boolean activated)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		createWindow(activated);
	}

	/**
	 * Runs after the look and feel is set and before the splash is hidden; the frame is visible
	 * before listeners are registered and argument files are dispatched.
	 */
	private void createWindow(boolean activated)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		Splash.display();

		String systemLaF = UIManager.getSystemLookAndFeelClassName();
		UIManager.setLookAndFeel(systemLaF);

		Controller eventBus = new Controller();
		Controller2 compositeEventBus = new Controller2(eventBus);

		FileImportController pageSourceFactory = new FileImportController(compositeEventBus, eventBus);
		ElementIterable pageContainer = pageSourceFactory.newPageSource();

		MainController mainController = new MainController(
				compositeEventBus, pageContainer, eventBus, activated, pageSourceFactory);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centring uses the default size, so a 1920 by 1080 screen gives x 448 and y 156; these
		// are the frame's normal bounds, since it is maximised immediately afterwards.
		int windowX = (screenSize.width - WIDTH) / 2;
		int windowY = (screenSize.height - HEIGHT) / 2;

		mainController.setLocation(windowX, windowY);
		mainController.setSize(WIDTH, HEIGHT);
		mainController.setExtendedState(Frame.MAXIMIZED_BOTH);
		mainController.setVisible(true);

		Splash.hide();

		registerListeners(eventBus);
		collectArgumentFiles(compositeEventBus);
	}

	// String management

	private static char[] scrambleChars(String input) {
		// Only a single-character input is XOR-ed with 'a' here, before unscramble applies the
		// per-position pattern.
		char[] buffer = input.toCharArray();

		if (buffer.length == 1) {
			buffer[0] = (char) (buffer[0] ^ 'a');
		}

		return buffer;
	}

	private static String unscramble(char[] buffer) {
		int length = buffer.length;
		// Each character is XOR-ed with the value for its position modulo 5; index 7, for example,
		// uses 't'. The result is interned.
		for (int i = 0; i < length; i++) {
			buffer[i] ^= getShiftValue(i);
		}
		return new String(buffer).intern();
	}

	private static int getShiftValue(int index) {
		switch (index % 5) {
			case 0:
				return 'd';
			case 1:
				return '\u0010';
			case 2:
				return 't';
			case 3:
				return '\u0012';
			default:
				return 'a';
		}
	}

	/**
	 * Indices 0 to 23 are filled by the static initializer before main runs.
	 */
	private static final String[] stringTable;
}
