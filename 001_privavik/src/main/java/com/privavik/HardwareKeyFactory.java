/*
 * Builds an IntArrayKey identifying the current machine from four parts. These are hashes of
 * physical network adapter addresses, filtered registry subkey names on Windows, an OS-specific
 * hash, and a hash of two system properties. fingerprint reads them in that order;
 * fingerprintWithoutNetwork passes an empty adapter list, so its key ignores network hardware.
 * parse rebuilds an IntArrayKey from a checked string. The readers wrap runtime failures and
 * Errors in HardwareException, while parse wraps them in StorageException.
 */
package com.privavik;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

import org.apache.commons.io.FileUtils;

final class HardwareKeyFactory {
    /**
     * Built once at class load. Entries are used by index below as error messages, name fragments
     * to match, property and environment keys, and a file path.
     */
    private static final String[] encodedStrings = {decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")), decodeChars(scramble("")), decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")),
            decodeChars(scramble("")),
            decodeChars(scramble("")),
            decodeChars(scramble("")),
            decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble("")), decodeChars(scramble("")),
            decodeChars(scramble(""))};

    /**
     * On Windows, lists registry subkeys and keeps those for which Validator.containsAny against
     * the upper-cased set of five table strings is false, returned as an unmodifiable list. Every
     * other OS yields an empty list, so the key gets no extra ids there.
     */
    private List<String> getFilteredIds() {
        int flag = Validator.tamperFlag;
        switch (Platform.getOs()) {
            case WINDOWS:
                try {
                    Collection subkeys = new RegistryKeyLister().listSubkeys(0, "");
                    Set variants = Validator.toUpperSet(new String[]{encodedStrings[1], encodedStrings[4], encodedStrings[5], encodedStrings[2], encodedStrings[3]});
                    List results = new ArrayList();
                    Iterator iterator = subkeys.iterator();
                    boolean skipCheck = flag != 0;
                    while (skipCheck || iterator.hasNext()) {
                        skipCheck = false;
                        String subkey = (String) iterator.next();
                        if (!Validator.containsAny(subkey, variants)) {
                            results.add(subkey);
                        }
                    }
                    return Collections.unmodifiableList(results);
                } catch (BackingStoreException e) {
                    // A registry read failure becomes HardwareException with message entry 0.
                    throw new HardwareException(encodedStrings[0], e);
                }
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Keeps adapters with a display name that the name set does not match. Each must also be
     * neither virtual nor loopback, have no sub-interfaces, and report a non-empty hardware
     * address.
     */
    private List<NetworkInterface> getNetworkInterfaces() {
        int flag = Validator.tamperFlag;
        List results = new LinkedList();
        Set variants = Validator.toUpperSet(new String[]{encodedStrings[11], encodedStrings[12], encodedStrings[10]});

        try {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            boolean skipCheck = flag != 0;
            while (skipCheck || interfaces.hasMoreElements()) {
                skipCheck = false;
                NetworkInterface nic = (NetworkInterface) interfaces.nextElement();
                // An adapter whose display name is null is skipped. With tamperFlag at zero, this
                // inner loop runs once and breaks.
                while (nic.getDisplayName() != null) {
                    boolean isVMNic = Validator.containsAny(nic.getDisplayName(), variants);
                    if (flag == 0) {
                        if (!isVMNic && !nic.isVirtual() && !nic.isLoopback() && !nic.getSubInterfaces().hasMoreElements()) {
                            byte[] macAddress = nic.getHardwareAddress();
                            // locally administered addresses are skipped
                            if (macAddress != null && macAddress.length > 0 && (macAddress[0] & 2) == 0) {
                                results.add(nic);
                            }
                        }
                        break;
                    }
                }
            }
            return results;
        } catch (RuntimeException e) {
            throw new HardwareException(encodedStrings[13], e);
        } catch (Error e) {
            throw new HardwareException(encodedStrings[13], e);
        } catch (SocketException e) {
            throw new HardwareException(encodedStrings[13], e);
        }
    }

    /**
     * With tamperFlag at zero, Linux returns readFileIds, Windows returns getEnvironmentHash, and
     * macOS falls through to getFallbackId. Every other OS returns 0.
     */
    private int getOsSpecificId() {
        int flag = Validator.tamperFlag;
        int result = 0;
        switch (Platform.getOs()) {
            case LINUX:
                result = this.readFileIds();
                if (flag == 0) {
                    return result;
                }
                break;
            case MACOSX:
                break;
            case WINDOWS:
                return this.getEnvironmentHash();
            default:
                return result;
        }
        result = this.getFallbackId();
        if (flag == 0) {
            return result;
        }
        return this.getEnvironmentHash();
    }

    /**
     * With tamperFlag at zero, this hashes each adapter's hardware address into nicHashes and each
     * extra id's String.hashCode into idHashes. Array positions follow list order. It then returns
     * the key built from both arrays, osId and sysProps.
     */
    private IntArrayKey buildFingerprint(List<NetworkInterface> nics, List<String> extraIds, int osId, int sysProps) {
        int flag = Validator.tamperFlag;

        try {
            int[] nicHashes = new int[nics.size()];
            int i = 0;
            boolean skipCheck = flag != 0;
            while (true) {
                int[] target;
                if (skipCheck || i < nics.size()) {
                    target = nicHashes;
                } else {
                    int[] idHashes = new int[extraIds.size()];
                    if (flag == 0) {
                        for (int j = 0; j < extraIds.size(); j++) {
                            idHashes[j] = extraIds.get(j).hashCode();
                        }
                        return new IntArrayKey(nicHashes, idHashes, osId, sysProps);
                    }
                    target = idHashes;
                }
                skipCheck = false;
                // The hardware address is read again here. A SocketException at this point becomes
                // HardwareException with the adapter named in the message.
                target[i] = this.hashHardwareAddress(nics.get(i));
                i++;
            }
        } catch (RuntimeException e) {
            throw new HardwareException(e);
        } catch (Error e) {
            throw new HardwareException(e);
        }
    }

    /**
     * Hashes the raw address bytes through Validator.byteHash.
     */
    private int hashHardwareAddress(NetworkInterface nic) {
        return Validator.byteHash(this.getHardwareAddressOrThrow(nic));
    }

    /**
     * Reads the file named by entry 23 line by line. Each line's first part, trimmed, is the key;
     * the second part is the value only when the line has exactly two parts, otherwise the value
     * is empty. Lines with an empty key are skipped. Each line keyed by entry 20 increments
     * vendorIndex, and the four tracked values are captured only while vendorIndex is at most 1.
     * Example: if the entry-20 key appears three times, vendorIndex ends at 3, and only lines
     * before its second appearance set values.
     */
    private int readFileIds() {
        int flag = Validator.tamperFlag;
        Integer vendorIndex = 0;
        String vendorId = "";
        String vendorName = "";
        String productId = "";
        String productName = "";

        try {
            Iterator lines = FileUtils.readLines(new File(encodedStrings[23])).iterator();
            boolean skipCheck = flag != 0;
            while (skipCheck || lines.hasNext()) {
                skipCheck = false;
                String[] parts = ((String) lines.next()).split("");
                String key = parts[0].trim();
                int partCount = parts.length;
                while (true) {
                    String value = partCount == 2 ? parts[1].trim() : "";
                    if (key.isEmpty()) {
                        break;
                    }
                    // partCount is reused here as a flag: 1 when the key equals entry 20, else 0.
                    partCount = key.equals(encodedStrings[20]) ? 1 : 0;
                    if (flag == 0) {
                        if (partCount != 0) {
                            vendorIndex = vendorIndex + 1;
                        }
                        if (vendorIndex <= 1) {
                            if (key.equals(encodedStrings[25])) {
                                vendorId = value;
                            } else if (key.equals(encodedStrings[22])) {
                                vendorName = value;
                            } else if (key.equals(encodedStrings[26])) {
                                productId = value;
                            } else if (key.equals(encodedStrings[21])) {
                                productName = value;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            // File read failures, runtime failures and Errors all map to HardwareException with
            // message entry 24.
            throw new HardwareException(encodedStrings[24], e);
        } catch (Error e) {
            throw new HardwareException(encodedStrings[24], e);
        } catch (IOException e) {
            throw new HardwareException(encodedStrings[24], e);
        }

        // The count of entry-20 lines and all four values are hashed together with their key
        // names, so a change in either alters the result.
        return Validator.hashAll(new Object[]{encodedStrings[20], vendorIndex, encodedStrings[25], vendorId, encodedStrings[22], vendorName, encodedStrings[26], productId, encodedStrings[21], productName});
    }

    private byte[] getHardwareAddressOrThrow(NetworkInterface nic) {
        try {
            return nic.getHardwareAddress();
        } catch (SocketException e) {
            throw new HardwareException(String.format(encodedStrings[9], nic), e);
        }
    }

    /**
     * Always 0, so on macOS the OS-specific part of the key carries no machine data.
     */
    private int getFallbackId() {
        return 0;
    }

    /**
     * Hashes the values of the system properties named by entries 6 and 8, in that order.
     */
    private int getSystemPropertyHash() {
        try {
            String propOne = System.getProperties().getProperty(encodedStrings[6]);
            String propTwo = System.getProperties().getProperty(encodedStrings[8]);
            return Validator.hashAll(new Object[]{propOne, propTwo});
        } catch (RuntimeException e) {
            throw new HardwareException(encodedStrings[7], e);
        } catch (Error e) {
            throw new HardwareException(encodedStrings[7], e);
        }
    }

    /**
     * Hashes five environment variable names paired with their values in a fixed order. Map.get
     * gives null for an unset variable.
     */
    private int getEnvironmentHash() {
        try {
            Map env = System.getenv();
            return Validator.hashAll(new Object[]{encodedStrings[17], env.get(encodedStrings[17]), encodedStrings[14], env.get(encodedStrings[14]), encodedStrings[18], env.get(encodedStrings[18]), encodedStrings[16], env.get(encodedStrings[16]), encodedStrings[15], env.get(encodedStrings[15])});
        } catch (RuntimeException e) {
            throw new HardwareException(encodedStrings[19], e);
        } catch (Error e) {
            throw new HardwareException(encodedStrings[19], e);
        }
    }

    /**
     * Parses the input to a BigInteger through Validator.parseChecked and writes its bytes into
     * parts. It splits the remainder into counters, keeping the returned overflow. lo takes the
     * overflow's low 32 bits and hi the next 32; for example, an overflow of 2^32 + 5 gives lo 5
     * and hi 1. Argument order matches buildFingerprint: counters fill the adapter-hash slot,
     * parts the id slot, hi the OS id and lo the property hash.
     */
    IntArrayKey parse(String input) {
        try {
            BigInteger value = Validator.parseChecked(input);
            List parts = new ArrayList();
            List counters = new ArrayList();
            BigInteger overflow = Validator.splitToInts(Validator.writeBytes(value, parts), counters);
            int lo = overflow.intValue();
            int hi = overflow.shiftRight(32).intValue();
            return new IntArrayKey(PrimitiveArrays.toIntArray(counters), PrimitiveArrays.toIntArray(parts), hi, lo);
        } catch (KeyConflictException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new StorageException(e);
        } catch (Error e) {
            throw new StorageException(e);
        }
    }

    IntArrayKey fingerprint() {
        return this.buildFingerprint(this.getNetworkInterfaces(), this.getFilteredIds(), this.getOsSpecificId(), this.getSystemPropertyHash());
    }

    IntArrayKey fingerprintWithoutNetwork() {
        return this.buildFingerprint(new ArrayList(), this.getFilteredIds(), this.getOsSpecificId(), this.getSystemPropertyHash());
    }

    /**
     * Flips a one-char input with a fixed XOR. Inputs of any other length pass through unchanged.
     */
    private static char[] scramble(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 53);
        }

        return chars;
    }

    /**
     * XORs each char with one of five keys chosen by position modulo 5, then interns the result.
     */
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
