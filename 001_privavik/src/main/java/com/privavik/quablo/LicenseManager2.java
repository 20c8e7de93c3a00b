/*
 * Keeps trial licence records as values in a preferences store reached through
 * PreferencesAccessor, with key paths taken from strings decoded in the static block. writeExpiry
 * starts a trial by writing KEY_COUNT values, each carrying digits of the start or expiry day and
 * year. checkStatus counts the known keys and, when all are present, evaluateKeys reads the digits
 * back through walkStore, rejects a date before the recorded start, rewrites the start digits with
 * today and reports the days left on LicenseState.OK. System.err goes to a discarded buffer while
 * writing or evaluating and is restored in finally.
 */
package com.privavik.quablo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

/**
 * Keeps and checks the trial licence entries held in the preferences store.
 */
public final class LicenseManager2
{
	/**
	 * Days added to the start day-of-year to get the expiry day.
	 */
	public static final int TRIAL_DAYS = 7;
	/**
	 * Number of entries that writeExpiry writes and that checkStatus needs before it evaluates
	 * them.
	 */
	private static final int KEY_COUNT = 6;
	/**
	 * Digit positions below this carry expiry day and year digits; positions from it upward carry
	 * start day and year digits.
	 */
	private static final int LEVEL_LIMIT = 3;
	/**
	 * Maps a stored key name to its RegistryEntry; checkStatus ignores any listed key that is not
	 * in this map.
	 */
	static Map<String, RegistryEntry> subKeys;
	
	private static final String storePath;
	private static final DecimalFormat dateFormat = new DecimalFormat(fromXorChars(toXorChars("")));
	/**
	 * Index 0 prefixes entry paths, 1 is buildKey's fallback prefix, 2 pads single-digit days, and
	 * 3 is writeEntries' fallback sub key value.
	 */
	private static final String[] encodedStrings;
	
	static {
		final String[] s = new String[4];
		final String p = new String(toXorChars(""));
		storePath = fromXorChars(p.toCharArray());
		s[0] = fromXorChars(toXorChars(""));
		s[1] = fromXorChars(toXorChars(""));
		s[2] = fromXorChars(toXorChars(""));
		s[3] = fromXorChars(toXorChars(""));
		encodedStrings = s;
		subKeys = RegistryEntry.byName();
	}

	public static LicenseState checkStatus()
	{
		int count = 0;
		final PreferencesAccessor pa = openStore();
		final Set<RegistryEntry> keyIds = new HashSet<>();
		try {
			Collection<String> keys = pa.listKeys(storePath);
			for (final String key2 : keys) {
				if (subKeys.containsKey(key2)) {
					count++;
					keyIds.add(subKeys.get(key2));
				}
			}
			// All KEY_COUNT matching keys mean a started trial, one to five mean partial records,
			// and none means no trial yet.
			if (count == KEY_COUNT) { return evaluateKeys(keyIds); }
			if (count > 0) { return LicenseState.CORRUPTED; }
		}
		catch (final BackingStoreException e) { return LicenseState.CORRUPTED; }
		return LicenseState.NOT_STARTED;
	}

	public static void repairStore()
	{
		final PreferencesAccessor is = openStore();
		final Collection<String> keys;
		try {
			keys = is.listKeys(storePath);
			final int openKey = is.getKeyHandle(storePath);
			int id = 0;
			for (final String key : keys) {
				if (id == 2) { break; }
				if (subKeys.containsKey(key)) {
					id++;
					final int keyId = is.getKeyHandle(encodedStrings[0] + key);
					storeEntry(openKey, keyId, key, encodedStrings[0] + key, is);
				}
			}
		}
		catch (final BackingStoreException e) { System.exit(0); }
	}
	
	public static void writeExpiry() throws BackingStoreException
	{
		final PrintStream err = System.err;
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			final PreferencesAccessor is = openStore();
			final Collection<String> keys = is.listKeys(storePath);
			final Calendar git = new GregorianCalendar();
			final int base = git.get(Calendar.DAY_OF_YEAR);
			String from = Integer.toString(base);
			// Single-digit days get the encodedStrings[2] prefix before buildKey reads them by
			// digit position.
			if (from.length() == 1) { from = encodedStrings[2] + from; }//single digit
			if (from.length() == 2) { from = "" + from;
			}
			int yeet = base + TRIAL_DAYS;
			final int startCrid = git.get(Calendar.YEAR);

			String endCrid = Integer.toString(startCrid);
			// Past the year's end the expiry wraps into the next year: day 360 plus 7 gives 367,
			// which is stored as day 3 of the following year.
			if (yeet >= 365) {
				yeet = yeet - 364;
				endCrid = Integer.toString(startCrid + 1);
			}
			String to = Integer.toString(yeet);
			if (to.length() == 1) { to = encodedStrings[2] + to; }//single digit
			if (to.length() == 2) { to = "" + to; }
			final RegistryEntry[] arr = RegistryEntry.values();
			int countWritten = 0;
			final Set<Integer> used = new HashSet<>();
			final int key = is.getKeyHandle(storePath);
			while (countWritten < KEY_COUNT) {
				// A random slot is retried until it is unused, so each write goes to a different
				// RegistryEntry.
				final int p = (int) (Math.random() * arr.length);
				if (used.contains(p)) { continue; }
				// countWritten is the digit position; below LEVEL_LIMIT the value carries expiry
				// digits, otherwise start digits.
				final String keySubValue = buildKey(from, startCrid + "", to, endCrid, countWritten);
				writeKey(arr[p], is, key, keySubValue);
				used.add(p);
				countWritten++;
			}
			is.deleteKey(key);
			// Stores the full trial length in the slot that evaluateKeys later fills with the days
			// left.
			LicenseState._access$2(LicenseState.OK, 7);
		}
		finally { System.setErr(err); }
	}

	private static LicenseState evaluateKeys(Set<RegistryEntry> keyIds)
	{
		final PrintStream err = System.err;
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			final List<ItemDescriptor> itemDescriptorList = new ArrayList<>();
			final EventHandler eventHandler = new DigitCollector(itemDescriptorList);
			// walkStore feeds every stored entry to the DigitCollector, which fills
			// itemDescriptorList; a walk result other than OK is returned as is.
			final LicenseState status = walkStore(eventHandler, storePath);
			if (status != LicenseState.OK) { return status; }
			int startCrid = 0;
			// Expiry and start years begin at 2000 and take only their last three digits from the
			// entries.
			int endCrid = 2000;
			int startCridf = 0;
			int endCridf = 2000;

			// the first LEVEL_LIMIT digits give the expiry day and year, the others the earliest valid day and year
			for (final ItemDescriptor entry : itemDescriptorList) {
				if (entry.getIndex() < LEVEL_LIMIT) {
					// Each position adds its digit times a power of ten: kinds 0, 5 and 2 at
					// positions 0, 1 and 2 give expiry day 0 + 50 + 2 = 52.
					startCrid += entry.getKind() * Math.pow(10d, 2 - entry.getIndex());
					endCrid += entry.getCount() * Math.pow(10d, 2 - entry.getIndex());
				} else {
					startCridf += entry.getKind() * Math.pow(10d, 5 - entry.getIndex());
					endCridf += entry.getCount() * Math.pow(10d, 5 - entry.getIndex());
				}
			}
			final GregorianCalendar calendar = new GregorianCalendar();
			final int day = calendar.get(Calendar.DAY_OF_YEAR);
			final int year = calendar.get(Calendar.YEAR);
			// A current date earlier than the recorded start day and year makes the method repair
			// the store and return CORRUPTED.
			if (!(year >= endCridf)) { repairStore(); return LicenseState.CORRUPTED; } else if (year == endCridf) {
				if (!(day >= startCridf)) { repairStore(); return LicenseState.CORRUPTED; }
			}

			// Rewrites the start digits with today, so the next check compares against the date of
			// this run.
			writeEntries(itemDescriptorList, day, year);
			LicenseState._access$3(LicenseState.OK, startCrid);
			LicenseState._access$4(LicenseState.OK, endCrid);
			// A year one below the expiry year means the trial crosses the new year: day 362 with
			// expiry day 4 leaves 365 - 362 + 4 = 7 days.
			if (year == endCrid - 1) {
				LicenseState._access$2(LicenseState.OK, 365 - day + startCrid); return LicenseState.OK;
			}
			// Earlier years count as corrupt, and later years or a later day in the expiry year
			// count as expired; otherwise the days left are the expiry day minus today.
			if (year < endCrid) { return LicenseState.CORRUPTED; }
			if (year > endCrid) { return LicenseState.EXPIRED; }
			if (day > startCrid) { return LicenseState.EXPIRED; }
			LicenseState._access$2(LicenseState.OK, startCrid - day);
			return LicenseState.OK;
		}
		finally { System.setErr(err); }
	}

	private static void throwIfError(final int[] data) throws BackingStoreException
	{
		// A non-zero status in slot 1 becomes a BackingStoreException.
		if (data[1] != 0) { throw new BackingStoreException(""); }
	}

	static LicenseState checkEntry(final String key, final ItemDescriptor checkEntry)
	{
		final LicenseState status = walkStore(
			new RecordHandler(checkEntry, key, null), encodedStrings[0] + key);
		return status;
	}
	
	private static void writeKey(RegistryEntry key, PreferencesAccessor is, int openedKey,
			String value) throws BackingStoreException
	{
		// Both the entry's name and its subkey must be queryable before anything is written.
		final int[] data = is.queryValueInfo(openedKey, is.stringToBytes(key.getName()));
		throwIfError(data);
		final int[] d2 = is.queryValueInfo(data[0], is.stringToBytes(key.getSubkey()));
		throwIfError(d2);
		final int k = is.getKeyHandle(encodedStrings[0] + key.getName() + "" + key.getSubkey());
		// The write status overwrites d2[1], so throwIfError can check it.
		d2[1] = is.writeValue(k, is.stringToBytes(value),
			is.stringToBytes(key.getSubKeyValue()));
		throwIfError(d2);
		is.deleteKey(k);
	}
	
	private static PreferencesAccessor openStore() { return new PreferencesAccessor(true); }

	/**
	 * Goes through the entry hierarchy.
	 * @param eventHandler receives each entry found below {@code userRoot}
	 */
	private static LicenseState walkStore(final EventHandler eventHandler, final String userRoot)
	{
		final PreferencesAccessor pa = openStore();
		final int openKey = pa.getKeyHandle(userRoot);
		if (openKey == 0) { return LicenseState.CORRUPTED; }
		
		final int[] data2 = pa.enumerateValues(openKey);
		if (data2[1] != 0) { return LicenseState.CORRUPTED; }
		
		// enumerateValues returns the value count in slot 0, the status in slot 1 and the largest
		// value size in slot 3.
		final int maxValueSize = data2[3];
		int valueCount = data2[0];
		if (valueCount == 0) {
			pa.deleteKey(openKey);
			return LicenseState.CORRUPTED;
		}
		for (int i = 0; i < valueCount; i++) {
			final byte[] strEntry = pa.readChunk(openKey, i, maxValueSize + 1);
			if (strEntry == null) { return LicenseState.CORRUPTED; }
			final String keyString = pa.bytesToString(strEntry);
			final int keyId = pa.getKeyHandle(userRoot + "" + keyString);
			// An entry whose sub path gives handle -1 is skipped instead of failing the walk.
			if (keyId == -1) {
				continue;
			}
			eventHandler.handle(keyString, keyId, pa);
			pa.deleteKey(keyId);
		}
		pa.deleteKey(openKey);
		return LicenseState.OK;
	}
	
	static void storeEntry(int userRoot, int keyId, String key, String keyString,
			PreferencesAccessor pa)
	{
		final int[] data = pa.enumerateValues(keyId);
		if (data[0] != 0) {
			walkStore(new PathEntryHandler(keyId, keyString), keyString);
		}
		final byte[] daByte = pa.stringToBytes(key);
		pa.queryValueType(userRoot, daByte);
	}

	private static String buildKey(String from, String to, String toMore, String fromMore,
			int key)
	{
		// The random prefix drops the first two characters of a dateFormat output; after the
		// carried digits comes a similar random suffix taken from character 3 onward.
		final String xxx = dateFormat.format(Math.random());
		String yyy = encodedStrings[1];
		if (xxx.length() > 0) {
			yyy = xxx.substring(Math.min(2, xxx.length()));
		}
		if (yyy.length() < 3) {
			final StringBuilder sb = new StringBuilder(yyy);
			final String pad = "";
			while (sb.length() < 3 && !pad.isEmpty()) { sb.append(pad); }
			yyy = sb.toString();
		}
		// The layout is prefix, position digit, one day digit and one year digit; at position 1
		// these are toMore's character 1 and fromMore's character 2.
		if (key < LEVEL_LIMIT) { return yyy + Integer.toString(key) + toMore
			.substring(key, key + 1) + fromMore.substring(key + 1, key + 1 + 1) + dateFormat.
				format(Math.random()).substring(3);
		}
		// Positions from LEVEL_LIMIT read from and to shifted down by it, so position 3 takes
		// from's character 0 and to's character 1.
		return yyy + Integer.toString(key) + from.substring(
			key - LEVEL_LIMIT, key + 1 - LEVEL_LIMIT) + to.substring(key + 1 - LEVEL_LIMIT, key + 2 - LEVEL_LIMIT) +
			dateFormat.format(Math.random()).substring(3);
	}

	private static void writeEntries(final List<ItemDescriptor> itemDescriptor, final int day,
	final int year)
	{
		final PreferencesAccessor is = openStore();
		for (final ItemDescriptor subEntry : itemDescriptor) {
			// Only start-digit entries are rewritten, which is why the buildKey call below can
			// pass null for the expiry strings.
			if (subEntry.getIndex() < LEVEL_LIMIT) { continue; }
			final int keyId = is.getKeyHandle(subEntry.getSubtitle());
			is.queryValueSize(keyId, is.stringToBytes(subEntry.getLabel()));
			String vv = encodedStrings[3];
			final RegistryEntry entry = subKeys.get(subEntry.getTitle());
			if (entry != null) {
				vv = entry.getSubKeyValue();
			}
			final String from = Integer.toString(day);
			String xee = from;
			if (xee.length() == 1) { xee = encodedStrings[2] + xee;
			}//single digit
			if (xee.length() == 2) { xee = "" + xee; }
			// Today's day and year replace the start digits at this entry's position.
			final String inKey = buildKey(xee, "" + year, null, null, subEntry.getIndex());
			
			is.writeValue(keyId, is.stringToBytes(
				inKey),
				is.stringToBytes(vv));
		}
	}
	
	private static char[] toXorChars(String string)
	{
		final char[] data = string.toCharArray();
		if (data.length == 1) { data[0] ^= 60; }
		return data;
	}

	private static String fromXorChars(final char[] data)
	{
		for (int i = 0, n = data.length; i < n; i++) {
			final int key;
			// Each character is combined with one of five fixed keys chosen by its position modulo
			// 5, and the result is interned.
			switch (i % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 60;
				break;
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}
}
