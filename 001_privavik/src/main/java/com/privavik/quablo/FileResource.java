/*
 * Wraps a KeyValuePair as a ContentSource and reports the status of its value. The constructor
 * decides once whether the value counts as an archive: an edition exists and the value is
 * non-null, the value starts with a stored prefix, or the source is a StringPair. Only a non-null,
 * non-archive value gets an EdgeView loader built from the string. getResult, getName and
 * getConfig delegate to that loader when it exists and fall back otherwise, with getName choosing
 * one message key per status.
 */
package com.privavik.quablo;

import com.privavik.Cell2;
import com.privavik.Descriptor;
import com.privavik.EdgeView;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

public final class FileResource implements ContentSource {

    private final KeyValuePair source;
    private final EdgeView loader;
    private final boolean archive;
    /**
     * Six strings resolved once at class load: index 5 is the archive prefix, and the others are
     * message keys used by getName.
     */
    private static final String[] strings = { xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")) };

    public FileResource(KeyValuePair filterFile) {
        source = filterFile;
        String keyValue = filterFile.getValue();
        archive = (LicenseManager.hasEdition() && keyValue != null) ||
            (keyValue != null && !strings[5].isEmpty() && keyValue.startsWith(strings[5])) ||
            filterFile instanceof StringPair;

        if (keyValue == null || archive) {
            loader = null;
        } else {
            // Reached only with a non-null value that is not an archive, so loader is null exactly
            // when the value is null or archive is true.
            loader = LicenseManager.loadFromString(keyValue);
        }
    }

    @Override
    public String getName() {
        // No loader covers both a missing value and an archive, and both show the same message
        // here, although getResult tells them apart.
        if (loader == null) {
            return MessageFormat.format(Messages.getMessage(strings[2]), BuildInfo.getName());
        }

        Cell2 result = loader.getStatus();
        // REJECTED and REVOKED share one message key.
        switch (result) {
            case INVALID:
                return MessageFormat.format(Messages.getMessage(strings[4]), BuildInfo.getName());
            case EXPIRED:
                return MessageFormat.format(Messages.getMessage(strings[1]), BuildInfo.getName());
            case MISSING:
                return MessageFormat.format(Messages.getMessage(strings[3]), BuildInfo.getName());
            case REJECTED:
            case REVOKED:
                return MessageFormat.format(Messages.getMessage(strings[0]), BuildInfo.getName());
            case VALID:
                // A valid status gives an empty name, so no message is shown.
                return "";
            default:
                // Any Cell2 constant not listed above throws, so a new status needs its own case
                // here.
                throw new EnumException(result);
        }
    }

    @Override
    public KeyValuePair getLayout() {
        return source;
    }

    @Override
    public Descriptor getConfig() {
        if (loader != null) {
            return loader.getDescriptor();
        }
        // Without a loader there is no descriptor, and callers receive null.
        return null;
    }

    @Override
    public Cell2 getResult() {
        if (loader == null) {
            // For example, a null value on a plain KeyValuePair gives archive false and no loader,
            // so the result is MISSING.
            return archive ? Cell2.VALID : Cell2.MISSING;
        }
        return loader.getStatus();
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x4B;
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key;
            switch (i % 5) {
                case 0: key = 0x07; break;
                case 1: key = 0x0F; break;
                case 2: key = 0x29; break;
                case 3: key = 0x38; break;
                default: key = 0x4B; break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
