/*
 * Builds a SystemInfo from a fixed string table instead of from system properties or a reader. The
 * header gets one entry, and the four other fields share the other entry.
 */
package com.privavik;

import java.io.IOException;

public class DefaultSystemInfo extends SystemInfo {
    
    private static final String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    public DefaultSystemInfo() throws IOException {
        this.header = strings[1];
        osName = strings[0];
        javaHome = strings[0];
        hostName = strings[0];
        userName = strings[0];
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        // Single-character input gets one extra XOR before decodeString applies its own.
        if (chars.length == 1) chars[0] ^= 0x62;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            // Each character is XORed with a key chosen by its position modulo five, and interning
            // lets equal results share one String instance.
            switch (i % 5) {
                case 0: chars[i] ^= 86;
                    break;
                case 1: chars[i] ^= 51;
                    break;
                case 2: chars[i] ^= 64;
                    break;
                case 3: chars[i] ^= 112;
                    break;
                default: chars[i] ^= 98;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
