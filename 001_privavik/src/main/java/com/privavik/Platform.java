/*
 * Detects the operating system and CPU architecture once, in the static initializer, by reading
 * two system properties and matching them case-insensitively against each enum constant's markers.
 * The results stay in static fields returned by getOs and getArch, while getOsName and getArchName
 * read the properties again on each call.
 */
package com.privavik;

/**
 * 
 * A class to detect platform, OS family and architecture.
 */
public final class Platform {
    
    private static Architecture arch;
    
    private static OperatingSystem os;

    /**
     * Index 0 names the OS property and index 1 the architecture property, as read by getOsName
     * and getArchName.
     */
    private static final String[] propertyNames = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        String osName = getOsName();
        // MACOSX is tested before WINDOWS; a name matching neither falls back to LINUX.
        if (containsAny(osName, OperatingSystem.MACOSX.getMarkers())) {
            os = OperatingSystem.MACOSX;
        } else if (containsAny(osName, OperatingSystem.WINDOWS.getMarkers())) {
            os = OperatingSystem.WINDOWS;
        } else {
            os = OperatingSystem.LINUX;
        }
        String archName = getArchName();
        // X64 is tested before AMD64 and X86, so a name containing markers of several takes the
        // first match; no match gives UNKNOWN.
        if (containsAny(archName, Architecture.X64.getMarkers())) {
            arch = Architecture.X64;
        } else if (containsAny(archName, Architecture.AMD64.getMarkers())) {
            arch = Architecture.AMD64;
        } else if (containsAny(archName, Architecture.X86.getMarkers())) {
            arch = Architecture.X86;
        } else {
            arch = Architecture.UNKNOWN;
        }
    }

    public static OperatingSystem getOs() {
        return os;
    }

    public static Architecture getArch() {
        return arch;
    }
    
    public static String getArchName() {
        return System.getProperties().getProperty(propertyNames[1]);
    }
    
    public static String getOsName() {
        return System.getProperties().getProperty(propertyNames[0]);
    }
    
    private static boolean containsIgnoreCase(String str, String searchStr) {
        // Lower-cases both sides so case is ignored; str must be non-null, so both properties must
        // be set when the class initializes.
        return str.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0;
    }

    /**
     * Stops at the first marker found; an empty marker list gives false.
     */
    private static boolean containsAny(String string, String... markers) {
        for (String marker : markers) {
            if ((containsIgnoreCase(string, marker))) {
                return true;
            }
        }
        return false;
    }
    
    private Platform(){}

    private static char[] decodeChars(String str) {
        char[] carr = str.toCharArray();
        if (carr.length == 1) {
            carr[0] = (char) (((int) carr[0]) ^ 0x32);
        }
        return carr;
    }

    private static String decodeString(char[] input) {
        for (int i = 0, in = input.length; i < in; i++) {
            char ch = input[i];
            byte x1 = 0;
            switch (i % 5) {
            case 0: {
                x1 = 0x2C;
                break;
            }
            case 1: {
                x1 = 0x7F;
                break;
            }
            case 2: {
                x1 = 0x37;
                break;
            }
            case 3: {
                x1 = 0x42;
                break;
            }
            default: {
                x1 = 0x32;
                break;
            }
            }
            input[i] = (char) (x1 ^ ch);
        }
        return new String(input).intern();
    }

}
