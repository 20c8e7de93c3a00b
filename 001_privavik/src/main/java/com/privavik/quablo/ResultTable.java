/*
 * Collects named configurations and renders them as a string table: a name column followed by five
 * fixed statistics. getHeaders and toRows walk the same statKeys list in the same order, so header
 * i labels column i of every row. ExtractTask attaches one table to a batch result and later reads
 * its configs through the read-only view.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ResultTable {

    public ResultTable() {
    }

    /**
     * Nulls are dropped here, so every stored config can be dereferenced by toRows.
     */
    public void add(NamedConfig config) {
        if (config != null) {
            configs.add(config);
        }
    }

    public String[][] toRows() {
        // Each row has one more cell than there are keys, for the name, so two configs give a 2×6
        // array; with no configs a single row is still allocated and its cells stay null.
        String[][] table = new String[configs.isEmpty() ? 1 : configs.size()][statKeys.size() + 1];
        int row = 0;
        for (Iterator iterator = configs.iterator(); iterator.hasNext(); ) {
            NamedConfig committerConfig = (NamedConfig) iterator.next();
            int cell = 0;
            // Column 0 is the config name; the key loop then fills columns 1 through 5.
            table[row][cell++] = committerConfig.getName();
            for (Iterator keyIterator = statKeys.iterator(); keyIterator.hasNext(); ) {
                SettingKey settingKey = (SettingKey) keyIterator.next();
                table[row][cell++] = nameOf(committerConfig.get(settingKey));
            }
            row++;
        }
        return table;
    }

    /**
     * A key the config has no value for yields an empty string instead of null.
     */
    private static String nameOf(NamedValue<?> namedOption) {
        if (namedOption == null) {
            return "";
        }
        return namedOption.getName();
    }

    public List<NamedConfig> getConfigs() {
        // This is a live read-only view: later add calls show through it, but callers can't change
        // the list.
        return Collections.unmodifiableList(configs);
    }

    public String[] getHeaders() {
        String[] headers = new String[1 + statKeys.size()];
        int i = 0;
        // The first header is looked up in Messages by a key decoded at class load; the others are
        // the setting keys' own names.
        headers[i++] = Messages.getMessage(headerKey);
        for (Iterator iterator = statKeys.iterator(); iterator.hasNext(); ) {
            SettingKey settingKey = (SettingKey) iterator.next();
            headers[i++] = settingKey.getName();
        }
        return headers;
    }

    public boolean isEmpty() {
        return configs.isEmpty();
    }

    private final List<NamedConfig> configs = new ArrayList<>();
    private static final String headerKey = xorDecode(toXorChars(""));
    private static final Collection<SettingKey> statKeys;

    static {
        // This fixed column order is shared by getHeaders and toRows, and Arrays.asList makes the
        // list fixed-size.
        statKeys = Arrays.asList(SettingKey.FOUND_TABLES, SettingKey.PROCESSED_PAGES, SettingKey.TOTAL_PAGES_COUNT, SettingKey.EXECUTION_TIME, SettingKey.ERRORS_COUNT);
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        // Only a one-character input is XORed here; any other input passes through.
        if (chars.length == 1) {
            chars[0] ^= (char) 90;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            // The key is chosen by index modulo 5, so the pattern repeats every five characters.
            switch (i % 5) {
                case 0:
                    chars[i] ^= (char) 21;
                    break;
                case 1:
                    chars[i] ^= (char) 110;
                    break;
                case 2:
                    chars[i] ^= (char) 68;
                    break;
                case 3:
                    chars[i] ^= (char) 120;
                    break;
                default:
                    chars[i] ^= (char) 90;
            }
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    public static int counter;
}
