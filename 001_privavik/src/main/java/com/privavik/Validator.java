/*
 * Compares a decrypted key against an input key component by component, and packs and unpacks key
 * data as base-36 text. validate and validateEach run one Combiner per ComponentType and skip any
 * component that the Resolver does not mark CHECK. The append methods build key data in a
 * BigInteger, and splitToInts and writeBytes take it apart again, reading from the low end.
 * formatChecked and parseChecked turn such a value into chunked base-36 text with one checksum
 * digit per chunk, and back.
 */
package com.privavik;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used by the licensing code to check keys.
 */
public final class Validator {
    /**
     * validateEach iterates this map in ComponentType declaration order. Only these four
     * components get a combiner, so validateEach reports exactly these four keys.
     */
    private static EnumMap<ComponentType, Combiner> checkers = new EnumMap<ComponentType, Combiner>(ComponentType.class);

    private static final int BYTE_MASK = 0xFF;

    /**
     * Keyed by each Handle's expected servlet message. If two handles share a message, the later
     * one in values() order wins. The map is wrapped as unmodifiable, so callers of
     * getExpectedMessages cannot change it.
     */
    private static final Map<String, Handle> expectedMessages;

    /**
     * Base 36 uses the digits 0-9 and the letters A-Z. Key text and checksum digits are both
     * written and parsed in this radix.
     */
    static final int RADIX = 36;

    /**
     * validateEach and containsAny each record at the start of a call whether this is 0. The early
     * return in validateEach and the early break in containsAny happen only when it is.
     */
    public static int tamperFlag;

    static {

        checkers.put(ComponentType.OS, new DefaultComparison());
        checkers.put(ComponentType.CPU, new DefaultComparisonAlt());
        checkers.put(ComponentType.HD, new FirstKeyStrategy());
        checkers.put(ComponentType.MAC, new SecondKeyStrategy());

        Map<String, Handle> messages = new HashMap<String, Handle>();

        for (Handle rs : Handle.values()) {
            messages.put(rs.getExpectedServletMessage(), rs);
        }

        expectedMessages = Collections.unmodifiableMap(messages);
    }

    public static CheckResult validate(IntArrayKey decryptedKey, IntArrayKey inputKey, Resolver resolver) {

        // Returns MATCH only when every component result is MATCH. validateEach returns a HashMap,
        // so when several components fail, the map's iteration order decides which failing result
        // comes back, not the enum order.
        for (CheckResult cr : validateEach(decryptedKey, inputKey, resolver).values()) {

            // The first result that is not a match decides; if all match, we return MATCH.
            if (cr != CheckResult.MATCH)
                return cr;
        }
        return CheckResult.MATCH;
    }

    /**
     * Initialized in textual order, after the static block above, which does not read it.
     * strings[0] is the separator that verifyChecksums and stripChecksums split on, and strings[1]
     * is the format for the negative-value error.
     */
    private static final String[] strings = {decodeString(toXorChars("")), decodeString(
            toXorChars(""))};

    public static CheckResult validate(String decryptedKey, String inputKey, Resolver resolver) {
        return validate(IntArrayKey.fromString(decryptedKey), IntArrayKey.fromString(inputKey), resolver);
    }

    public static Map<ComponentType, CheckResult> validateEach(IntArrayKey decryptedKey, IntArrayKey inputKey, Resolver resolver) {

        Map<ComponentType, CheckResult> out = new HashMap<ComponentType, CheckResult>();

        boolean b = (tamperFlag == 0);
        // A null decrypted key yields MATCH for all four components, and with tamperFlag at 0 no
        // combiner runs at all.
        if (decryptedKey == null) {
            out.put(ComponentType.OS, CheckResult.MATCH);
            out.put(ComponentType.CPU, CheckResult.MATCH);
            out.put(ComponentType.MAC, CheckResult.MATCH);
            out.put(ComponentType.HD, CheckResult.MATCH);
            if (b)
                return out;
        }

        for (Map.Entry<ComponentType, Combiner> combiner : checkers.entrySet()) {

            // Components that are not checked count as a match.
            if (resolver.resolve(combiner.getKey()) == Check.CHECK) {
                // With tamperFlag at 0, the combiner's result is kept and the MATCH default below
                // is skipped for this component.
                out.put(combiner.getKey(), combiner.getValue().combine(decryptedKey, inputKey));
                if (b) continue;
            }
            out.put(combiner.getKey(), CheckResult.MATCH);
        }

        return out;
    }

    public static Map<ComponentType, CheckResult> validateEach(String decryptedKey, String inputKey, Resolver resolver) {
        return validateEach(IntArrayKey.fromString(decryptedKey), IntArrayKey.fromString(inputKey), resolver);
    }

    public static byte[] toBytes(BigInteger bigInteger) {

        // Drop the leading marker byte added by fromBytes.
        byte[] bval = bigInteger.toByteArray();

        // Example: fromBytes({0, 5}) builds the bytes {1, 0, 5}, which is the value 65541.
        // toByteArray returns {1, 0, 5} again, and the copy keeps {0, 5}, so the leading zero
        // survives.
        return Arrays.copyOfRange(bval, 1, bval.length);
    }

    public static Map<String, Handle> getExpectedMessages() {
        return expectedMessages;
    }

    /**
     * An empty array gives the value 1, which toBytes turns back into an empty array.
     */
    public static BigInteger fromBytes(final byte[] bval) {

        // A leading 1 byte keeps the value positive and preserves leading zero bytes.
        return new BigInteger(prependByte((byte) 1, bval));
    }

    /**
     * Breaks the input String up into chunks and appends a base-36 checksum digit to each chunk.
     * After the first chunk the chunk length may shrink once so that the rest of the input divides evenly.
     */
    private static String addChecksums(String input) {

        String checksumIntervals = "";
        int inputLength = input.length();

        // The whole input length is passed in. For a 13-character input, 13 % 5 = 3, so the first
        // chunk is 8 characters long.
        int chunkLen = paddedLength(inputLength);

        boolean resized = false;
        for (int i = 0; i < inputLength; ) {

            // Step 1: take a chunkLen-sized chunk from the current position of the input.
            String chunk = input.substring(i, Math.min(inputLength, i + chunkLen));

            // Step 2: sum the digits of the chunk.
            char[] thisChunk = chunk.toCharArray();

            // Each digit counts once in accum, and digits at odd positions within the chunk count
            // a second time through divAccum.
            long divAccum = 0;
            long accum = 0;

            for (int k = 0; k < thisChunk.length; k++) {
                long digit = Long.parseLong(String.valueOf(thisChunk[k]), RADIX);
                accum += digit;

                if (k % 2 != 0) {
                    divAccum += digit;
                }
            }

            long sum = accum + divAccum;
            // Example: for the chunk "1A", 1 + 10 = 11, plus 10 again for position 1, gives 21,
            // written as "L". Reducing mod 31 keeps every checksum in 0 to 30, which is always one
            // character from 0-9 or A-U.
            long checksum = sum % 31;

            // Step 3: append a checksum to the chunk.
            if (!checksumIntervals.isEmpty()) {
                checksumIntervals += "";        // append to show chunk separation in output
            }

            // The chunk text comes in upper-case from formatChecked, and the checksum is
            // upper-cased to match, because verifyChecksums compares the character exactly.
            checksumIntervals += chunk + Long.toString(checksum, RADIX).toUpperCase();

            // On the last chunk i may pass inputLength; the Math.min above already clamped that
            // chunk's substring.
            i += chunkLen;

            // The resize happens at most once, right after the first chunk. In the 13-character
            // example, 5 characters remain, and trying 8, 7, 6 and then 5 picks 5, so the second
            // chunk takes the rest.
            if (!resized && i < inputLength) {

                // Find the largest chunk length that divides the remaining input.
                for (int c = 0; c < chunkLen; c++) {
                    // chunkLen - c falls to 1 at worst, and 1 divides any remainder, so a new
                    // length is always found.
                    if (((inputLength - i) % (chunkLen - c)) == 0) {
                        chunkLen = (chunkLen - c);
                        resized = true;
                        break;
                    }
                }
            }
        }

        return checksumIntervals;
    }

    private static int[] singletonArray(int value) {
        // A zero value counts as absent and yields an empty array, which sends matchAny down its
        // empty-side paths.
        int[] result = new int[0];
        if (value != 0) {
            result = new int[] {value};
        }
        return result;
    }

    /**
     * Compares the CPU values of the decrypted key and the input key.
     */
    static CheckResult compareCpu(IntArrayKey decryptedCpuMap, IntArrayKey inputCpuMap) {
        // The two order values are each wrapped as an array of zero or one element before matchAny
        // compares them.
        int[] decryptedOccurrences = singletonArray(decryptedCpuMap.getOrder());
        int[] inputOccurrences = singletonArray(inputCpuMap.getOrder());
        return matchAny(decryptedOccurrences, inputOccurrences);
    }

    static CheckResult compareHd(IntArrayKey decryptedHdMap, IntArrayKey inputHdMap) {
        return matchAny(decryptedHdMap.getUpper(), inputHdMap.getUpper());
    }

    // Checks whether any of the input values is present in the decrypted key.
    private static CheckResult matchAny(int[] decryptedOccurrences, int[] inputOccurrences) {

        // Nothing on either side counts as a match.
        if (decryptedOccurrences.length == 0 && inputOccurrences.length == 0) {
            return CheckResult.MATCH;

        } else if (decryptedOccurrences.length == 0 && inputOccurrences.length > 0) {
            // The input key has values but the decrypted key has none, so the result is UNEXPECTED
            // rather than MISMATCH.
            return CheckResult.UNEXPECTED;
        }

        // Direct match test.  If any match, it will pass.
        for (int licensedValue : inputOccurrences) {

            // An empty input array skips this scan entirely, so a non-empty decrypted side with no
            // input values ends as MISMATCH.
            for (int decryptedValue : decryptedOccurrences) {
                if (licensedValue == decryptedValue) {
                    return CheckResult.MATCH;
                }
            }
        }

        // None of the values matched.
        return CheckResult.MISMATCH;
    }

    static CheckResult compareMac(IntArrayKey decryptedMacMap, IntArrayKey inputMacMap) {
        return matchAny(decryptedMacMap.getLower(), inputMacMap.getLower());
    }

    static CheckResult compareFlags(IntArrayKey decryptedBooleanMap, IntArrayKey inputBooleanMap) {
        // Unlike the other comparisons, there is no empty case here: the two scale values simply
        // have to be equal.
        if (inputBooleanMap.getScale() == decryptedBooleanMap.getScale()) {
            return CheckResult.MATCH;
        } else {
            return CheckResult.MISMATCH;
        }
    }

    private static int paddedLength(int chunkLen) {
        // Examples: 10 gives 5, 13 gives 8 and 4 gives 9. The result is always between 5 and 9.
        int predicate = chunkLen % 5;
        return predicate == 0 ? 5 : predicate + 5;
    }

    private static byte[] prependByte(byte b, byte[] bval) {

        // One extra slot at the front holds b and the rest copies bval, so the result is never
        // empty.
        byte result[] = new byte[bval.length + 1];

        result[0] = b;
        System.arraycopy(bval, 0, result, 1, bval.length);
        return result;
    }

    private static void verifyChecksums(String keyString) {

        Set<String> failedKeys = new HashSet<String>();

        // Null or empty text fails at once, with an empty set of failed chunks.
        if ((keyString == null) || (keyString.isEmpty())) {
            throw new KeyConflictException(keyString, failedKeys);
        }

        // Each chunk produced by addChecksums ends in its own checksum character.
        String[] chunkKeys = keyString.split(strings[0]);

        for (String key : chunkKeys) {

            char[] checkString = key.toCharArray();

            long divAccum = 0;
            long accum = 0;

            // The last character is the checksum digit and is not summed.
            for (int i = 0; (checkString.length - 1) > i; i++) {

                // parseLong throws NumberFormatException for any character outside 0-9 and A-Z in
                // either case, and nothing here catches it.
                long digit = Long.parseLong(String.valueOf(checkString[i]), RADIX);

                accum += digit;

                if (i % 2 != 0) {
                    divAccum += digit;
                }
            }

            long sum = accum + divAccum;

            String checksum = Long.toString(sum % 31, RADIX).toUpperCase();

            // The comparison is exact, so a lower-case checksum character fails even when its
            // value is right.
            if (!String.valueOf(checkString[checkString.length - 1]).equals(checksum)) {
                failedKeys.add(key);
            }

        }

        // Every chunk is checked before the throw, so the exception lists all failing chunks, not
        // just the first.
        if (!failedKeys.isEmpty()) {
            throw new KeyConflictException(keyString, failedKeys);
        }
    }


    /**
     * Checks whether the upper-cased key contains any of the given strings as a substring.
     */
    static boolean containsAny(String testKey, Set<String> invalidKeys) {

        boolean result = false;
        boolean b = (tamperFlag == 0);

        // Only testKey is upper-cased. Entries in invalidKeys must already be upper-case, as
        // toUpperSet produces them, or they cannot match. An empty set gives false.
        testKey = toUpper(testKey);
        for (String valid : invalidKeys) {

            result = testKey.contains(valid);
            // With tamperFlag at 0, the loop stops at the first entry that testKey contains and
            // returns true.
            if (result && b) {
                break;
            }
        }

        return result;
    }


    static BigInteger parseChecked(String checkString) {

        // Checksums are checked before stripping, because stripChecksums drops each chunk's last
        // character without looking at it.
        verifyChecksums(checkString);

        String uncheckedBigIntString = stripChecksums(checkString);

        // What remains after stripping is plain base-36 text: the same text formatChecked produced
        // from the value before adding checksums.
        return new BigInteger(uncheckedBigIntString, RADIX);
    }


    static String formatChecked(BigInteger key) {

        // Negative values cannot be encoded.
        if (key.signum() < 0) {
            throw new IllegalArgumentException(String.format(strings[1], key));
        }

        // Zero becomes "0", a single chunk, and is written as "00" because its checksum is 0.
        return addChecksums(key.toString(RADIX).toUpperCase());
    }

    static BigInteger writeBytes(BigInteger key, Collection<Byte> output) {
        // output is cleared first, so it holds only this call's bytes.
        output.clear();

        // The low 32 bits hold the byte count that appendBytes wrote. intValue reads them as a
        // signed int, so a count of 0 or below reads no bytes.
        int bytes = key.intValue();
        key = key.shiftRight(32);

        // Loop over all the bytes.
        for (int i = 0; i < bytes; i++) {
            // Bytes come off the low end in their original order. appendBytes(x, {7, 9}) pushes 9,
            // then 7, then the count 2, so this reads 2, then 7, then 9 and returns x. byteValue
            // restores negative bytes from their masked form.
            output.add(key.byteValue());
            key = key.shiftRight(8);
        }
        return key;
    }

    static PublicKey loadPublicKey(String publicKey) {
        // Base642.fromHex turns the text into bytes, which are read as an X.509-encoded public
        // key. Bad key bytes surface as KeyCodec's RuntimeException.
        return new KeyCodec().publicKeyFromBytes(Base642.fromHex(publicKey));
    }

    static BigInteger splitToInts(BigInteger key, List<Integer> output) {

        BigInteger keys;
        // Isolate the end bit; a set bit marks another int.
        int pad = key.intValue() & 1;
        key = key.shiftRight(1);
        // Example: appendInts(x, {5, 6}) leaves, from the low end, bit 1, then 6, bit 1, 5 and bit
        // 0. The loop reads 6 and then 5, stops on the 0 start marker and returns x.
        while (pad != 0) {

            // Add the next int.
            output.add(key.intValue());
            keys = key.shiftRight(32);

            // Read the next marker bit.
            pad = keys.intValue() & 1;
            key = keys.shiftRight(1);
        }

        // The ints were read in reverse order.
        Collections.reverse(output);
        return key;
    }

    static int hashAll(Object... things) {
        int hash = 1;

        for (Object thing : things) {
            // Same formula as java.util.Arrays.hashCode(Object[]): null elements add 0, and int
            // overflow wraps.
            hash = (31 * hash + (thing == null ? 0 : thing.hashCode()));
        }
        return hash;
    }

    static int byteHash(byte[] bytes) {
        int hash = 0;
        for (int b1 : bytes) {
            // Bytes are masked to 0-255 and the hash starts at 0, so results differ from
            // Arrays.hashCode(byte[]). Example: {1, 2} gives 1, then 31 + 2 = 33.
            hash = hash * 31 + (b1 & 0xFF);
        }
        return hash;
    }

    static byte[] encryptWith(String token, PublicKey publicKey) {
        // Base642.fromHex converts the token text to bytes before TokenSigner.encrypt receives
        // them together with the key.
        return TokenSigner.encrypt(publicKey, Base642.fromHex(token));
    }

    static long hashBase61(byte[] bytes) {
        long hash = 0;
        for (byte b1 : bytes) {
            // Same scheme as byteHash but with multiplier 61 in a long. {0xFF} gives 255, not -1,
            // because of the mask, and overflow wraps.
            hash = hash * 61 + (b1 & 0xFF);
        }
        return hash;
    }

    static String toUpper(String input) {
        // Uses the JVM default locale, so the case mapping follows that locale.
        return input.toUpperCase();
    }

    static BigInteger shiftAndAppend(int shiftBits, BigInteger input, long val) {
        // Only the low shiftBits bits of val are kept, so negative values go in unsigned:
        // shiftAndAppend(8, 3, -1) gives 3 * 256 + 255 = 1023. shiftBits has to stay below 64,
        // since 1L << 64 is 1 in Java and the mask would then be 0.
        BigInteger valBig = BigInteger.valueOf(val & ((1L << shiftBits) - 1));
        return input.shiftLeft(shiftBits).add(valBig);
    }

    static BigInteger appendInt(BigInteger input, int value) {
        // unsigned keeps the 32-bit pattern of a negative int, and splitToInts gets the signed
        // value back through intValue.
        return shiftAndAppend(32, input, unsigned(value));
    }

    static BigInteger appendBytes(BigInteger input, byte[] values) {
        // Bytes are pushed last to first and the count goes on top. writeBytes reads from the low
        // end, so it finds the count first and then values[0].
        for (int i = values.length - 1; i >= 0; i--) {
            input = shiftAndAppend(8, input, values[i]);
        }
        return appendInt(input, values.length);
    }

    static BigInteger appendInts(BigInteger input, int[] values) {

        // Append a 0 to mark the int list start.
        input = shiftAndAppend(1, input, 0);
        // Each value is followed by a 1 marker bit. splitToInts keeps reading values while that
        // bit is 1 and stops at the 0 written above.
        for (int value : values) {

            // Push the next integer onto the front.
            input = appendInt(input, value);

            // Mark as a value.
            input = shiftAndAppend(1, input, 1);
        }

        return input;
    }

    static String stripChecksums(String checkString) {

        String uncheckedString = "";
        String[] chunkKeys = checkString.split(strings[0]);

        for (String thisKey : chunkKeys) {

            // Each chunk loses its final checksum character. Nothing is verified here;
            // parseChecked runs verifyChecksums first.
            uncheckedString += thisKey.substring(0, thisKey.length() - 1);
        }

        return uncheckedString;
    }

    static long unsigned(final int x) {
        // Example: -1 becomes 4294967295.
        return x & 0xFFFFFFFFL;
    }

    static Set<String> toUpperSet(String... input) {
        // Strings that differ only by case collapse into one entry, and the returned set cannot be
        // modified.
        Set<String> upperSet = new HashSet<String>();
        for (String input1 : input) {
            upperSet.add(toUpper(input1));
        }
        return Collections.unmodifiableSet(upperSet);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // A single-character input has that character XORed with 'V' before decodeString runs.
        // Empty and longer inputs pass through unchanged.
        if (chars.length == 1) chars[0] ^= 'V';
        return chars;
    }

    private static String decodeString(char[] c) {
        // Each character is XORed with a key character chosen by its position mod 5, and the
        // result is interned.
        for (int i = 0; c.length > i; i++) {
            char tmp = c[i];
            char crypt;
            switch (i % 5) {
                case 0:
                    crypt = 'Z';
                    break;
                case 1:
                    crypt = 'z';
                    break;
                case 2:
                    crypt = '.';
                    break;
                case 3:
                    crypt = '"';
                    break;
                default:
                    crypt = 'V';
                    break;
            }
            tmp ^= crypt;
            c[i] = tmp;
        }
        return new String(c).intern();
    }
}
