/*
 * Converts objects to and from byte arrays with Java object serialization. serialize writes one
 * object graph into an in-memory buffer. deserialize reads one object back with default class
 * resolution, while deserializeWithLoader reads through a ClassLoaderStream built from a name and
 * a class. Each IOException or ClassNotFoundException is rethrown as a RuntimeException carrying a
 * message from the static string table.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Serializer {
  public static byte[] serialize(final Object o) {
    boolean flag = tracing;
    byte[] ret = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      // Any non-serializable object in the graph raises NotSerializableException, an IOException,
      // which surfaces with o formatted into the message.
      oos.writeObject(o);
      ret = baos.toByteArray();
    } catch (IOException e) {
      // Formatting the message calls o's toString, which runs only on this failure path.
      throw new RuntimeException(String.format(strings[1], o), e);
    }
    if (flag)
      ++NamedValue2.counter;
    return ret;
  }

  public static Object deserialize(byte[] bytes) {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    try {
      ObjectInputStream ois = new ObjectInputStream(bais);
      // A truncated or corrupt array fails with IOException and an unknown class with
      // ClassNotFoundException; both are wrapped with the same message.
      return ois.readObject();
    } catch (IOException e) {
      throw new RuntimeException(strings[0], e);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(strings[0], e);
    }
  }

  public static Object deserializeWithLoader(byte[] array, String name, Class<?> clazz) {
    ByteArrayInputStream bais = new ByteArrayInputStream(array);
    try {
      ClassLoaderStream ois = new ClassLoaderStream(bais, name, clazz);
      return ois.readObject();
    } catch (IOException e) {
      throw new RuntimeException(strings[0], e);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(strings[0], e);
    }
  }

  private Serializer() {
  }
  public static boolean tracing;

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 104;
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i%5) {
      case 0: chars[i]^=112;break;
      case 1: chars[i]^=76;break;
      case 2: chars[i]^=64;break;
      case 3: chars[i]^=94;break;
      default: chars[i]^=104;break;
      }
    }

    return new String(chars).intern();
  }

  /**
   * Although declared last, the table is filled during class initialization, before any static
   * method can run.
   */
  private final static String[] strings = {xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))};
}
