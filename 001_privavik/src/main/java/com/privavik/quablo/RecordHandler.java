/*
 * Walks the values of one preferences subkey and, for a key listed in LicenseManager2.subKeys,
 * copies the first value's text into an ItemDescriptor. The chars at positions 3, 4 and 5 of that
 * text become the index, kind and count. Any failure while parsing sets all three to -1.
 */
package com.privavik.quablo;

final class RecordHandler implements EventHandler {
    private final ItemDescriptor target;
    private final String key;
    private static final String prefix = decode(encode(""));

    private RecordHandler(ItemDescriptor target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public void handle(String subKeyName, int subKeyIndex, PreferencesAccessor accessor) {
        // The third element of the enumeration result is used as the number of values to walk.
        final int[] info = accessor.enumerateValues(subKeyIndex);
        for (int i = 0, infoLength = info[2]; i < infoLength; i++) {
            // A chunk is read for every value, but only the first one, when non-null, is stored.
            byte[] data = accessor.readChunkOnce(subKeyIndex, i, 10);
            if (LicenseManager2.subKeys.containsKey(key)
                    && i == 0 && data != null) {
                try {
                    store(accessor.bytesToString(data), subKeyName);
                } catch (Exception ex) {
                    // Any exception, such as text shorter than six chars or a non-digit in those
                    // positions, resets index, kind and count to -1; subtitle, label and title are
                    // set only once all three digits have parsed.
                    target.setKind(-1);
                    target.setIndex(-1);
                    target.setCount(-1);
                }
            }
        }
    }

    private void store(String data, String subKeyName) {
        // Each field is a single char: text whose positions 3 to 5 hold '4', '0' and '2' gives
        // index 4, kind 0 and count 2.
        target.setIndex(Integer.parseInt(data.substring(3, 4)));
        target.setKind(Integer.parseInt(data.substring(4, 5)));
        target.setCount(Integer.parseInt(data.substring(5, 6)));
        target.setSubtitle(prefix + key + "" + subKeyName);
        target.setLabel(data);
        target.setTitle(key);
    }

    RecordHandler(ItemDescriptor target, String key, RecordHandler recordHandler) {
        this(target, key);
    }


    private static char[] encode(String chars) {
        char[] _chars = chars.toCharArray();
        if (_chars.length == 1)
            _chars[0] ^= 71;
        return _chars;
    }


    private static String decode(char[] chars) {
        for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
            chars[i] ^= (char) ((i) % 5 == 1 ? 32 : (i) % 5 == 2 ? 65 : i % 5 == 3 ? 67 : i % 5 == 4 ? 71 : 55);
        }
        return new String(chars).intern();
    }
}
