/*
 * Checks the byte codecs in both directions. It covers hex text, gzip output from
 * RawGzipOutputStream read back by the JDK's GZIPInputStream, Compressor's deflate and inflate
 * pair, and Serializer on a list. The compression tests use very repetitive input, so they can
 * demand output smaller than a quarter of the input.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

class CodecTest {

    @Test
    void hexRoundTripsAndReadsPrefixedSpacedForm() {
        byte[] data = {0, 1, 0x7f, (byte) 0x80, (byte) 0xff, 0x2a};
        String hex = Base642.toHex(data);
        assertEquals("00017f80ff2a", hex.toLowerCase());
        assertArrayEquals(data, Base642.fromHex(hex));
        // fromHex accepts a 0X prefix and spaces between byte pairs: "0X12 34 56" reads as the
        // three bytes 0x12, 0x34, 0x56.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56}, Base642.fromHex("0X12 34 56"));
    }

    @Test
    void compressorOutputIsReadableGzip() throws Exception {
        byte[] data = "table,cell,row,column\n".repeat(200).getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (RawGzipOutputStream gz = new RawGzipOutputStream(out)) {
            gz.write(data);
        }
        // The input is 22 bytes repeated 200 times, 4400 bytes, so the gzip output must be under
        // 1100 bytes.
        assertEquals(true, out.size() < data.length / 4);
        // The try block above has already closed the compressing stream, so what is measured and
        // decompressed here is its finished output.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }

    @Test
    void compressorAndSerializerRoundTrip() {
        byte[] data = "page 1; table 2; rows 3\n".repeat(100).getBytes();
        byte[] packed = Compressor.deflateBest(data);
        // The input is 24 bytes times 100, 2400 bytes, so the packed form must be under 600 bytes.
        assertEquals(true, packed.length < data.length / 4);
        assertArrayEquals(data, Compressor.inflate(packed));

        Object value = Arrays.asList("cell", 7, new Date(0));
        // The check uses equals on the list, the Integer and the Date, so the result passes when
        // each element is equal, without being the same object.
        assertEquals(value, Serializer.deserialize(Serializer.serialize(value)));
    }
}
