/*
 * Static helpers keep named string entries in one shared java.util.prefs node returned by
 * preferences(). encodeItem writes a saved workspace as its class name and name joined by '|', and
 * restoreItem rebuilds an instance from such a value. Two reserved keys hold settings, and
 * loadVisible removes them so only saved entries remain. Each write is followed by sync so it
 * reaches the backing store at once, and every method except loadAll rethrows
 * BackingStoreException as AppException4.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

public final class PreferenceStore {

    private static final Logger logger = Logger.getLogger(toText(toChars("")));

    public static final String selectedKey = toText(toChars(""));
    private static final String enabledKey = toText(toChars(""));

    private static final String errorText = toText(toChars(""));

    /**
     * texts[0] and texts[1] are label keys resolved through Labels.getLabel, while texts[2] is the
     * regular expression that restoreItem passes to String.split.
     */
    private static final String[] texts = new String[] {
            toText(toChars("")),
            toText(toChars("")),
            toText(toChars(""))
    };

    private PreferenceStore() {
        // Utility class.
    }

    /**
     * Compares against every key of the node with equals, so the match is exact and
     * case-sensitive; with no stored keys the result is false.
     */
    public static boolean hasEntry(final String key) {
        try {
            final Preferences userPrefs = preferences();
            final String[] keys = userPrefs.keys();
            for (final String candidate : keys) {
                if (key.equals(candidate)) {
                    return true;
                }
            }
            return false;
        } catch (final BackingStoreException ex) {
            throw new AppException4(Labels.getLabel(texts[0]), ex);
        }
    }

    /**
     * Fills a new map in the order keys() reports them, which LinkedHashMap preserves; callers may
     * change the map, as loadVisible does when it drops the reserved keys.
     */
    public static Map<String, String> loadAll() throws BackingStoreException {
        final Preferences userPrefs = preferences();
        final String[] keys = userPrefs.keys();
        final Map<String, String> values = new LinkedHashMap<>(keys.length);
        for (final String key : keys) {
            values.put(key, userPrefs.get(key, ""));
        }
        return values;
    }

    /**
     * Any failure ends in a null result: a missing key making currentValue null, a value with
     * fewer than two parts, or a failed instantiation or cast. The identifier is logged only once
     * the split has run.
     */
    public static PdfWorkspace restoreItem(final String key) {
        String[] parts = null;
        try {
            final Map<String, String> values = loadAll();
            final String currentValue = values.get(key);
            parts = currentValue.split(texts[2]);
            final String identifier = parts[0];
            final PdfWorkspace wrapper =
                (PdfWorkspace) ProviderRegistry.getProvider(identifier).getClass().newInstance();
            wrapper.setName(parts[1]);
            return wrapper;
        } catch (final Exception e) {
            if (parts != null && parts.length > 0) {
                logger.error(Labels.getLabel(texts[1]) + parts[0]);
            }
            return null;
        }
    }

    public static Map<String, String> loadVisible() {
        try {
            final Map<String, String> values = loadAll();
            values.remove(selectedKey);
            values.remove(enabledKey);
            return values;
        } catch (final BackingStoreException ex) {
            throw new AppException4(errorText, ex);
        }
    }

    /**
     * An absent setting defaults to true, and Boolean.parseBoolean reads anything other than
     * "true" in any letter case as false.
     */
    public static boolean isEnabled() {
        final Preferences userPrefs = preferences();
        final String setting = userPrefs.get(enabledKey, Boolean.toString(true));
        return Boolean.parseBoolean(setting);
    }

    public static boolean hasSelected() {
        final Preferences userPrefs = preferences();
        // Only presence counts: any stored value, even "false", yields true.
        final String setting = userPrefs.get(selectedKey, null);
        if (setting != null) {
            return true;
        }
        return false;
    }

    public static void saveEntry(final String key, final String value) {
        try {
            final Preferences userPrefs = preferences();
            userPrefs.put(key, value);
            userPrefs.sync();
        } catch (final BackingStoreException ex) {
            throw new AppException4(Labels.getLabel(texts[0]), ex);
        }
    }

    public static void removeEntry(final String key) {
        try {
            final Preferences userPrefs = preferences();
            userPrefs.remove(key);
            userPrefs.sync();
        } catch (final BackingStoreException ex) {
            throw new AppException4(errorText, ex);
        }
    }

    /**
     * findKeyFor picks the entry; when no value starts with the label followed by '|', nothing is
     * written and no error is raised.
     */
    public static void updateEntry(final String label, final String value) {
        try {
            final Preferences userPrefs = preferences();
            final String key = findKeyFor(label);
            if (key != null) {
                userPrefs.put(key, value);
                userPrefs.sync();
            }
        } catch (final BackingStoreException ex) {
            throw new AppException4(errorText, ex);
        }
    }

    public static void setEnabled(final boolean selected) {
        final Preferences userPrefs = preferences();
        userPrefs.put(enabledKey, Boolean.toString(selected));
        try {
            userPrefs.sync();
        } catch (final BackingStoreException ex) {
            throw new AppException4(errorText, ex);
        }
    }

    /**
     * Returns the first key in keys() order whose value matches, or null. For the value "A|B|",
     * the label "A" matches but "B" does not, and a value with no '|' never matches.
     */
    private static String findKeyFor(final String label) throws BackingStoreException {
        String key = null;
        final Preferences userPrefs = preferences();
        String[] keys = userPrefs.keys();
        for (String current : keys) {
            String value = userPrefs.get(current, null);
            // Only the part before the first separator is compared.
            int i = value.indexOf('|');
            if (i != -1 && value.substring(0, i).equals(label)) {
                key = current;
                break;
            }
        }
        return key;
    }

    /**
     * Returns an empty string when ProviderRegistry.wrap gives null. Otherwise manager.clearAll()
     * runs first, then a class named X with name N encodes as "X|N|", trailing separator included.
     */
    public static String encodeItem(final PdfWorkspace wrapper) {
        final StringBuilder builder = new StringBuilder();
        final FileOperations manager = ProviderRegistry.wrap(wrapper);
        if (manager != null) {
            manager.clearAll();
            builder.append(wrapper.getClass().getName());
            builder.append('|');
            builder.append(wrapper.getName2());
            builder.append('|');
        }
        return builder.toString();
    }

    private static Preferences preferences() {
        return Prefs.PREFS;
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    /**
     * Each character is XORed with a mask chosen by its index modulo 5 and the result is interned;
     * toChars first flips a lone character with its own mask.
     */
    private static String toText(final char[] buffer) {
        final int length = buffer.length;
        final char[] chars = buffer;
        for (int i = 0; i < length; ++i) {
            final int mask = switch (i % 5) {
                case 0 -> 38;
                case 1 -> 93;
                case 2 -> 108;
                case 3 -> 46;
                default -> 71;
            };
            final char replacement = (char) (chars[i] ^ mask);
            chars[i] = replacement;
        }
        return new String(chars).intern();
    }

}
