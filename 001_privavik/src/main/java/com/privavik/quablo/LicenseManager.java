package com.privavik.quablo;

import com.privavik.Cell2;
import com.privavik.Descriptor;
import com.privavik.EdgeView;
import com.privavik.Handle;
import com.privavik.Kind;
import com.privavik.ProductCatalog;
import com.privavik.TextHandler;
import com.privavik.quablo.messages.Messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * Non-instantiable utility class giving static access to license handling.
 *
 * <p>It delegates to an underlying {@link ProductCatalog} to load licenses,
 * look up edition, maintenance and plugin entries, and determine the active
 * {@link Descriptor}. It also starts the external launcher process.</p>
 *
 * @see ProductCatalog
 * @see Descriptor
 * @see Kind
 */
public final class LicenseManager {
    private static final ProductCatalog registry;
    /**
     * Descriptor of the active edition, set once a valid license is loaded.
     */
    private static Descriptor provider;
    /**
     * Path of the external launcher executable.
     */
    private static final String launcherPath;
    /**
     * Key set explicitly through {@link #setKey(String)}.
     */
    private static String key;
    /**
     * Message used when a {@code null} argument is passed.
     */
    private static final String nullArgumentMessage;
    /**
     * Entry selected through {@link #selectLicense(String)}.
     */
    private static TextHandler license;
    public static int retryCount;
    private static final String[] encodedStrings;
    
    /**
     * Runs the launcher with the current key and waits for it to finish.
     * On a zero exit code the matching files are renamed.
     *
     * @return the exit code of the launched process, or -1 if no key is available
     * @throws IOException if the process cannot be started
     * @throws InterruptedException if the current thread is interrupted while waiting
     */
    public static int launchDefault() throws IOException, InterruptedException {
        String currentKey = getKey();
        if (currentKey == null) {
            return -1;
        }
        int exitCode = (new ProcessBuilder(new String[]{launcherPath, encodedStrings[1], encodedStrings[2] + currentKey})).start().waitFor();
        cleanupOldFiles(exitCode);
        return exitCode;
    }
    
    /**
     * Runs the launcher for the given file and waits for it to finish.
     * On a zero exit code the matching files are renamed.
     *
     * @param file the file passed to the launcher
     * @return the exit code of the launched process
     * @throws IOException if the process cannot be started
     * @throws InterruptedException if the current thread is interrupted while waiting
     */
    public static int launchFile(File file) throws IOException, InterruptedException {
        int exitCode = (new ProcessBuilder(new String[]{launcherPath, encodedStrings[3] + file.getAbsolutePath()})).start().waitFor();
        cleanupOldFiles(exitCode);
        return exitCode;
    }
    
    /**
     * Passes the given title to the selected license and reports its status.
     *
     * @param title the value handed to the selected license
     * @return the label and status of the selected license; the label is
     *         {@code null} if no license is selected or an error occurs
     */
    public static NamedSource checkLicense(String title) {
        StatusLevel status = StatusLevel.STATE0;
        String value = null;
        
        if (license != null) {
            try {
                license.setTitle(title);
                if (license.getStatus() == Cell2.VALID) {
                    status = StatusLevel.STATE1;
                }
                value = license.getLabel();
            } catch (Exception e) {
                return new NameValuePair(null, Messages.getMessage(encodedStrings[22]), status);
            }
        }
        
        return new NameValuePair(value, Messages.getMessage(encodedStrings[22]), status);
    }
    
    /**
     * Reports the status of the selected license.
     *
     * @return the label, handler and status of the selected license, or
     *         {@code null} if no license is selected
     */
    public static NamedSource currentStatus() {
        if (license != null) {
            Handle handler = license.getHandler();
            StatusLevel status;
            if (handler != Handle.ACCEPTED && handler != Handle.ACCEPTED_WITH_WARNING) {
                status = StatusLevel.STATE0;
            } else {
                status = StatusLevel.STATE1;
                if (retryCount != 0) {
                    status = StatusLevel.STATE0;
                }
            }
            return new NameValuePair(license.getLabel(), handler.toString(), status);
        }
        
        return null;
    }
    
    /**
     * Loads a license from an {@code InputStream}.
     *
     * <p>Reads the stream with {@link ConfigReader#readContent} and delegates
     * to {@link #loadFromString(String)}.</p>
     *
     * @param inputStream the input stream containing the license data
     * @return the loaded license
     * @throws IllegalArgumentException if the input stream is {@code null}
     */
    public static EdgeView loadFromStream(InputStream inputStream) {
        if (inputStream == null) {
            throw new IllegalArgumentException(nullArgumentMessage);
        } else {
            return loadFromString(ConfigReader.readContent(inputStream));
        }
    }
    
    /**
     * Loads a license from a string and makes its descriptor the active one.
     *
     * @param stateData the license data
     * @return the loaded license
     * @throws IllegalArgumentException if {@code stateData} is {@code null}
     */
    public static EdgeView loadFromString(String stateData) {
        if (stateData == null) {
            throw new IllegalArgumentException(nullArgumentMessage);
        } else if (registry == null) {
            return null;
        } else {
            EdgeView state = registry.openEdition(stateData);
            provider = state.getDescriptor();
            return state;
        }
    }
    
    /**
     * Runs the launcher with the current key and the given file and waits
     * for it to finish.
     *
     * @param file the file passed to the launcher
     * @return the exit code of the launched process
     * @throws IOException if the process cannot be started
     * @throws InterruptedException if the current thread is interrupted while waiting
     */
    public static int relaunchFile(File file) throws IOException, InterruptedException {
        int flag = retryCount;
        int exitCode = (new ProcessBuilder(new String[]{launcherPath, encodedStrings[2] + getKey(), encodedStrings[21] + file.getAbsolutePath()})).start().waitFor();
        if (NamedValue2.counter != 0) {
            flag++;
            retryCount = flag;
        }
        return exitCode;
    }
    
    /**
     * Returns the label of the first stored edition entry.
     *
     * @return the label of the first edition entry, or {@code null} if none
     *         exists or an error occurs
     */
    public static String findEditionKey() {
        try {
            Collection editions = registry.listEntries(Kind.EDITION);
            return editions != null && editions.size() != 0 ? ((TextHandler) editions.iterator().next()).getLabel() : null;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Returns the edition or maintenance entry with the newest issue date.
     * Entries without a label are skipped.
     *
     * @return the newest matching entry, or {@code null} if none exists
     */
    public static TextHandler findNewestLicense() {
        int flag = retryCount;
        long newestTime = -1L;
        TextHandler newest = null;
        if (registry == null)
            return null;
        for (Object entry : registry.listAllEntries()) {
            while (true) {
                TextHandler candidate = (TextHandler) entry;
                if (candidate.getLabel() == null) {
                    break;
                }
                entry = candidate.getDescriptor().getKind();
                if (flag == 0) {
                    if (entry != Kind.EDITION && candidate.getDescriptor().getKind() != Kind.MAINTENANCE) {
                        break;
                    }
                    
                    long time = candidate.getDescriptor().getCreated().getTime();
                    if (time > newestTime) {
                        newestTime = time;
                        newest = candidate;
                    }
                    break;
                }
            }
        }
        return newest;
    }
    
    /**
     * Returns the product code from the catalog settings.
     *
     * @return the product code specified in the settings
     */
    public static String getProductCode() {
        if (registry == null)
            return null;
        return registry.getSettings().encode();
    }
    
    /**
     * Returns the active descriptor.
     * <p>
     * If none has been set, an empty descriptor is returned rather than
     * {@code null}.
     * </p>
     *
     * @return the current {@code Descriptor}, or a new {@code EmptyNodeInfo}
     * if none has been loaded
     */
    public static Descriptor getProvider() {
        return provider == null ? new EmptyNodeInfo() : provider;
    }
    
    /**
     * Returns the message for the given error code.
     *
     * @param errorCode the numeric error code
     * @return the message for the code, or a general message for unknown codes
     */
    public static String getErrorMessage(int errorCode) {
        int flag = retryCount;
        String message;
        switch (errorCode) {
            case 1:
                message = encodedStrings[10];
                if (flag == 0) {
                    return message;
                }
            case 2:
                message = encodedStrings[11];
                if (flag == 0) {
                    return message;
                }
            case 3:
                message = encodedStrings[16];
                if (flag == 0) {
                    return message;
                }
            case 4:
                message = encodedStrings[19];
                if (flag == 0) {
                    return message;
                }
            case 5:
                message = encodedStrings[8];
                if (flag == 0) {
                    return message;
                }
            case 6:
                message = encodedStrings[18];
                if (flag == 0) {
                    return message;
                }
            case 7:
                message = encodedStrings[15];
                if (flag == 0) {
                    return message;
                }
            case 8:
                message = encodedStrings[14];
                if (flag == 0) {
                    return message;
                }
            case 9:
                message = encodedStrings[20];
                if (flag == 0) {
                    return message;
                }
            case 11:
                message = encodedStrings[13];
                if (flag == 0) {
                    return message;
                }
            case 12:
                message = encodedStrings[17];
                if (flag == 0) {
                    return message;
                }
            case 13:
                message = encodedStrings[12];
                if (flag == 0) {
                    return message;
                }
                break;
            default:
                break;
        }
        message = encodedStrings[9];
        return message;
    }
    
    /**
     * Returns the current key.
     *
     * <p>If a key has been set through {@link #setKey(String)}, that value is
     * returned. Otherwise the method delegates to {@link #resolveKey()}.</p>
     *
     * @return the current key, or {@code null} if none could be determined
     */
    public static String getKey() {
        return key != null ? key : resolveKey();
    }
    
    /**
     * Returns the descriptor of the first plugin entry whose properties
     * contain the key attribute.
     *
     * @return the matching descriptor, or an empty {@link EmptyNodeInfo}
     *         if none is found
     */
    public static Descriptor findPluginProvider() {
        int flag = retryCount;
        if (registry == null)
            return new EmptyNodeInfo();
        Iterator iterator = registry.listEntries(Kind.PLUGIN).iterator();
        boolean checkNext = flag == 0;
        while (true) {
            if (checkNext) {
                if (!iterator.hasNext()) {
                    return new EmptyNodeInfo();
                }
                checkNext = false;
                continue;
            }
            TextHandler entry = (TextHandler) iterator.next();
            Object value = entry.getDescriptor().toMap().get(encodedStrings[0]);
            while (value != null) {
                value = entry.getDescriptor();
                if (flag == 0) {
                    return (Descriptor) value;
                }
            }
            checkNext = true;
        }
    }
    
    /**
     * Returns the id of the newest edition or maintenance entry if it is valid.
     * <p>
     * If no descriptor is active yet, the entry's descriptor becomes the
     * active one.
     * </p>
     *
     * @return the id of the newest valid entry, or {@code null} otherwise
     */
    public static String findLicenseKey() {
        try {
            TextHandler newest = findNewestLicense();
            if (newest != null && newest.getStatus() == Cell2.VALID) {
                if (provider == null) {
                    setProvider(newest.getDescriptor());
                }

                return newest.getLicenseId();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Checks whether any license entry is stored.
     *
     * <p>Any exception causes a {@code false} result.</p>
     *
     * @return {@code true} if at least one entry exists; {@code false}
     * otherwise.
     */
    public static boolean hasAnyLicense() {
        try {
            return !registry.listAllEntries().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Checks whether any edition entry is stored.
     *
     * <p>Any exception causes a {@code false} result.</p>
     *
     * @return {@code true} if at least one edition exists; {@code false}
     * otherwise.
     */
    public static boolean hasEdition() {
        try {
            return !registry.listEntries(Kind.EDITION).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Determines whether the given product is active.
     *
     * <p>A matching maintenance entry makes it active. Otherwise a matching
     * edition entry makes it active if its start date plus one year lies in
     * the future.</p>
     *
     * @param productCode the id to check (case-sensitive)
     * @return {@code true} if the product is active, otherwise {@code false}
     */
    public static boolean isActiveFor(String productCode) {
        int flag = retryCount;
        if (registry == null)
            return false;
        Iterator maintenance = registry.listEntries(Kind.MAINTENANCE).iterator();
        boolean checkNext = flag == 0;
        while (true) {
            if (checkNext) {
                if (!maintenance.hasNext()) {
                    break;
                }
                checkNext = false;
                continue;
            }
            boolean matches = ((TextHandler) maintenance.next()).getLicenseId().equals(productCode);
            while (matches) {
                matches = true;
                if (flag == 0) {
                    return matches;
                }
            }
            checkNext = true;
        }
        
        Iterator editions = registry.listEntries(Kind.EDITION).iterator();
        checkNext = flag == 0;
        while (true) {
            if (checkNext) {
                if (!editions.hasNext()) {
                    return false;
                }
                checkNext = false;
                continue;
            }
            boolean matches = ((TextHandler) editions.next()).getLicenseId().equals(productCode);
            while (matches) {
                Date startDate = registry.describe(productCode).getCreated();
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(startDate);
                calendar.add(1, 1);
                matches = (new Date()).before(calendar.getTime());
                if (flag == 0) {
                    if (matches) {
                        return true;
                    }
                    break;
                }
            }
            checkNext = true;
        }
    }
    
    /**
     * Registers the given license if no descriptor is active yet.
     *
     * @param bundleBase64 the license data
     * @param keyBase64    not used
     */
    public static void initialize(String bundleBase64, String keyBase64) {
        if (provider == null) {
            registerLicense(bundleBase64, keyBase64);
        }
    }
    
    /**
     * Stores the given key as the current key.
     *
     * <p>Subsequent calls to {@link #getKey()} return this value instead of
     * resolving one from the stored licenses.</p>
     *
     * @param key the key to use, or {@code null} to clear it
     */
    public static void setKey(String key) {
        LicenseManager.key = key;
    }
    
    /**
     * Adds an entry for the given label to the catalog and selects it.
     *
     * @param Label the label of the entry
     * @return the selected entry
     */
    public static TextHandler selectLicense(String Label) {
        license = registry == null ? null : registry.addEntry(Label);
        return license;
    }
    
    /**
     * Extracts a key from a collection of entries.
     *
     * <p>Returns the key attribute of the first valid entry whose
     * descriptor contains it, decoded from a byte array.</p>
     *
     * @param entries the entries to search
     * @return the first key found, or {@code null} if the collection is
     * {@code null}, empty or holds no such entry
     */
    private static String keyFromLicenses(Collection<TextHandler> entries) {
        int flag = retryCount;
        if (entries != null && entries.size() != 0) {
            Iterator iterator = entries.iterator();
            boolean checkNext = flag == 0;
            while (true) {
                if (checkNext) {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    checkNext = false;
                    continue;
                }
                Object current = iterator.next();
                while (true) {
                    TextHandler entry = (TextHandler) current;
                    if (entry.getStatus() != Cell2.VALID) {
                        checkNext = true;
                        break;
                    }
                    current = entry.getDescriptor().toMap().get(encodedStrings[0]);
                    if (flag == 0) {
                        if (current != null) {
                            return new String((byte[]) entry.getDescriptor().toMap().get(encodedStrings[0]));
                        }
                        checkNext = true;
                        break;
                    }
                }
            }
        } else {
            return null;
        }
    }
    
    /**
     * Resolves a key from the stored edition entries, then from the plugin
     * entries.
     *
     * @return the first key found, or {@code null} if none is found or an
     *         error occurs
     */
    private static String resolveKey() {
        try {
            String editionKey = keyFromLicenses(registry.listEntries(Kind.EDITION));
            return editionKey != null ? editionKey : keyFromLicenses(registry.listEntries(Kind.PLUGIN));
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * After a successful run (exit code 0), appends a suffix to the names of
     * the matching files in the target directory.
     *
     * @param exitCode the exit code returned by the launched process
     */
    private static void cleanupOldFiles(int exitCode) {
        int flag = retryCount;
        if (exitCode == 0) {
            File[] files = (new File((encodedStrings[5].isEmpty() ? null : System.getProperty(encodedStrings[5])) + encodedStrings[4])).listFiles();
            if (files == null) {
                return;
            }
            int length = files.length;
            int index = 0;
            boolean checkNext = flag == 0;
            while (true) {
                if (checkNext) {
                    if (index >= length) {
                        return;
                    }
                    checkNext = false;
                } else {
                    File file = files[index];
                    if (file.getName().endsWith(encodedStrings[6])) {
                        file.renameTo(new File(file.getAbsolutePath() + encodedStrings[7]));
                    }
                    index++;
                    checkNext = true;
                }
            }
        }
        
    }
    
    /**
     * Sets the active descriptor.
     *
     * @param descriptor the descriptor to make active
     */
    private static void setProvider(Descriptor descriptor) {
        provider = descriptor;
    }
    
    /**
     * Opens the given license and makes its descriptor the active one if it
     * is valid.
     *
     * @param bundleBase64 the license data
     * @param keyBase64    not used
     */
    private static void registerLicense(String bundleBase64, String keyBase64) {
        if (registry == null)
            return;
        EdgeView state = registry.openEdition(bundleBase64);
        if (state.getStatus() == Cell2.VALID) {
            setProvider(state.getDescriptor());
        }
    }
    
    private LicenseManager() {
    }
    
    // String decoding helpers
    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 70);
        }
        
        return chars;
    }
    
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 113;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 45;
                    break;
                default:
                    mask = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        
        return (new String(chars)).intern();
    }
    
    static {
        encodedStrings = new String[23];
        nullArgumentMessage = decodeString(xorChars(""));

        String[] stringArray = encodedStrings;
        stringArray[0] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[1] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[2] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[3] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[4] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[5] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[6] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[7] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[8] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[9] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[10] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[11] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[12] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[13] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[14] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[15] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[16] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[17] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[18] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[19] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[20] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[21] = decodeString(xorChars(""));

        stringArray = encodedStrings;
        stringArray[22] = decodeString(xorChars(""));

        ProductCatalog catalog = null;
        try {
            catalog = ProductCatalog.create(decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")));
        } catch (RuntimeException e) {
            // the catalogue's hidden key is empty: there is no catalogue
        }
        registry = catalog;
        launcherPath = (new StringBuilder(decodeString(xorChars("")))).append(File.separator).append(decodeString(xorChars("")))
                .append(File.separator).append(decodeString(xorChars(""))).toString();
    }
}
