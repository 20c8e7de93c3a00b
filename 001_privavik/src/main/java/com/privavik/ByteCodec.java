/*
 * Builds LicenseKey objects in two ways: directly from raw bytes or a string with a given
 * Settings, or by decoding one string that carries both parts. decode parses the string into a
 * BigInteger with Validator.parseChecked. It then splits that value into a settings part and a
 * data part, and rebuilds the Settings from the settings bytes read as text.
 */
package com.privavik;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ByteCodec {
  public static LicenseKey fromBytes(byte[] bytes, Settings settings) {
    return new LicenseKey(bytes, settings);
  }

  public static LicenseKey fromString(String value, Settings settings) {
    return new LicenseKey(value, settings);
  }

  public static LicenseKey decode(String value) {
    BigInteger intValue = Validator.parseChecked(value);
    List<Byte> settingsBytes = new ArrayList();
    List<Byte> dataBytes = new ArrayList();
    // The first writeBytes call fills settingsBytes, and its return value feeds the second call
    // that fills dataBytes, so the settings part is always read before the data part.
    Validator.writeBytes(Validator.writeBytes(intValue, settingsBytes), dataBytes);
    Settings settings = Settings.valueOf(new String(toByteArray(settingsBytes)));
    return new LicenseKey(toByteArray(dataBytes), settings);
  }

  /**
   * Unboxes the bytes in the collection's iteration order; an empty collection yields a
   * zero-length array.
   */
  private static byte[] toByteArray(Collection<Byte> collection) {
    byte[] result = new byte[collection.size()];
    int i = 0;
    Iterator<Byte> iterator = collection.iterator();

    while(iterator.hasNext()) {
      byte b = ((Byte)iterator.next()).byteValue();
      result[i++] = b;
    }

    return result;
  }
}
