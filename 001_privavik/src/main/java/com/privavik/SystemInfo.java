/*
 * Carries five text fields describing a machine and its user. The fields can be filled from a
 * five-line text form, from system properties, or by a subclass. writeTo writes header, host,
 * user, Java home and OS name one per line, in the same order the reader constructor reads them,
 * so written output read back gives the same values.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Basic system information
 * 
 */
public class SystemInfo {

    protected String osName = null;
    protected String javaHome = null;
    protected String hostName = null;
    protected String userName = null;
    protected String header = null;
    private static final String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    public SystemInfo(BufferedReader reader) throws IOException {
        // A reader that ends early returns null for the remaining lines, leaving those fields
        // null.
        header = reader.readLine();
        hostName = reader.readLine();
        userName = reader.readLine();
        javaHome = reader.readLine();
        osName = reader.readLine();

    }

    public String getOsName() {
        return osName;
    }

    public String getJavaHome() {
        return javaHome;
    }

    public String getHostName() {
        return hostName;
    }

    /** Needed by subclass */
    protected SystemInfo() {

    }

    public SystemInfo(int majorVersion, int platformFlag, int minorVersion, String userInitials) throws IOException {
        boolean previous = GlobalState.toggle;
        // The numbers are joined with no separator between them, so (1, 2, 3, "AB") gives "123
        // AB".
        header = majorVersion + "" + platformFlag + "" + minorVersion + " " + userInitials;
        // Each field comes from the system property named by the strings table; a missing property
        // leaves that field null.
        hostName = System.getProperties().getProperty(strings[1]);
        userName = System.getProperties().getProperty(strings[3]);
        javaHome = System.getProperties().getProperty(strings[0]);
        osName = System.getProperties().getProperty(strings[2]);
        // GlobalState.toggle is set to the opposite of the value read on entry, and only when
        // NamedValue2.counter is nonzero.
        if (NamedValue2.counter != 0) {
            GlobalState.toggle = !previous;
        }

    }

    public String getUserName() {
        return userName;
    }

    public String getHeader() {
        return header;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void writeTo(BufferedWriter writer) throws IOException {
        // A null field makes writer.write throw NullPointerException, so an instance built from a
        // short reader cannot be written back as it is.
        writer.write(header);
        writer.newLine();
        writer.write(hostName);
        writer.newLine();
        writer.write(userName);
        writer.newLine();
        writer.write(javaHome);
        writer.newLine();
        writer.write(osName);
        writer.newLine();
        // Flushing here pushes the five lines out even if the caller keeps the writer open.
        writer.flush();
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) chars[0] ^= 0x2b;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 25;
                    break;
                case 1: chars[i] ^= 94;
                    break;
                case 2: chars[i] ^= 96;
                    break;
                case 3: chars[i] ^= 25;
                    break;
                default: chars[i] ^= 43;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
