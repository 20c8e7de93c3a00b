package com.privavik.quablo;

/**
 * This provides simple helper methods for accessing version information about this build.
 */
public final class BuildInfo {
    /**
     * The current application or library's name:
     */
    private static final String name = decodeString(encodeChars(""));

    /**
     * The current application or library's version:
     */
    private static ReleaseTag version = new ReleaseTag(1, 2, 3, "");

    /**
     * @return The name of the project.
     */
    public static String getName() {
        return name;
    }

    /**
     * @return The current version's release tag.
     */
    public static ReleaseTag getVersion() {
        return version;
    }

    /**
     * Get a human-readable string representing this build's version.
     *
     * @return The string form of {@link BuildInfo#getVersion()}.
     */
    public static String describe() {
        return version.toString();
    }

    /**
     * Prevent instantiation of this static utility class.
     */
    private BuildInfo() {
    }

    private static char[] encodeChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'E';
        }
        return chars;
    }

    private static String decodeString(char[] orig) {
        for (int i = 0, length = orig.length; i < length; i++) {
            char k;
            switch (i % 5) {
                case 0:
                    k = 38;
                    break;
                case 1:
                    k = 65;
                    break;
                case 2:
                    k = 46;
                    break;
                case 3:
                    k = 44;
                    break;
                default:
                    k = 69;
                    break;
            }
            orig[i] ^= k;
        }
        return new String(orig).intern();
    }
}
