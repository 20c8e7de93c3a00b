package com.privavik.quablo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A registry access helper that invokes non-public methods of the platform
 * Preferences implementation via reflection.
 */
public class PreferencesAccessor {

  public static final int RESULT_OK = 1;

  public static final int RESULT_FAILED = 0;

  /**
   * Desired registry key access rights.
   */
  public static final int KEY_ALL_ACCESS = 0xF003F;

  public static final int HANDLE_TYPE = 3;

  /**
   * No error code
   */
  public static final int ERROR_NONE = 0;

  public static final int ERROR_CODE = 0;

  public static final int ERROR_FLAG = 0;

  /**
   * Not found error code.
   */
  public static final int ERROR_NOT_FOUND = 2;

  private static final int MAX_NAME_LENGTH = 5;

  private static final int DEFAULT_TYPE = 2;

  /**
   * Native handle of the current user root.
   */
  private static final int HKEY_CURRENT_USER = -0x7FFFFFFF;

  /**
   * Native handle of the local machine root.
   */
  private static final int HKEY_LOCAL_MACHINE = -0x7FFFFFFE;

  /** The initial delay in milliseconds between retries. */
  private static int baseDelay = 50;

  /** The maximal number of retries. */
  private static int maxRetries = 5;

  private static final int SIZE_LIMIT = 8;

  /** The logger.*/
  private static Logger logger;

  private static final int BUFFER_LENGTH = 256;

  /** Native handle of the local machine root. */
  private static final int ROOT_LOCAL_MACHINE = -0x7FFFFFFE;

  /** Native handle of the current user root. */
  private static final int ROOT_CURRENT_USER = -0x7FFFFFFF;

  static final int ACCESS_MASK_A = 0x10000;

  static final int ACCESS_MASK_B = 0x1;

  /** Access rights used for reading keys. */
  static final int ACCESS_READ = 0x20019;

  static final int ACCESS_MASK_C = 0x2;

  /** Access rights used for writing keys. */
  static final int ACCESS_WRITE = 0x20006;

  private static final String[] encodedStrings = {
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
    PreferencesAccessor.decodeXor(PreferencesAccessor.toXorChars("")),
  };

  /**
   * Converts a byte array to a string, dropping the last byte.
   * @param text the bytes to convert
   * @return the text
   */
  public static String toAscii(byte[] text) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < text.length - 1; i++) {
      sb.append((char) text[i]);
    }
    return sb.toString();
  }

  /**
   * Finds a method  and makes it accessible.
   *
   * @param name the name
   * @param parameterTypes the parameter types
   *
   * @return the method
   */
  private static Method findDeclaredMethod(String name,
      Class< ? >... parameterTypes) {

    Class< ? extends Preferences> prefsClass =
      Preferences.userRoot().getClass();

    try {

      Method declaredMethod = prefsClass.getDeclaredMethod(name,
        parameterTypes);

      declaredMethod.setAccessible(true);
      return declaredMethod;

    } catch (NoSuchMethodException nsme) {
      throw new RuntimeException(
        String.format(encodedStrings[6],
          name, Arrays.deepToString(parameterTypes), prefsClass.getName()));
    }
  }

  /**
   * This returns the logger.
   *
   * @return the logger
   */
  private synchronized static Logger getLogger() {
    if (logger == null) {
      logger = Logger.getLogger(encodedStrings[17]);
    }

    return logger;
  }

  /** The root object. */
  private Preferences prefs;

  /** The userRoot. */
  private final boolean userRoot;

  /**
   * Creates a registry access helper object.
   *
   * @param userRoot the users root
   */
  public PreferencesAccessor(boolean userRoot) {
    this.userRoot = userRoot;
    prefs = userRoot ? Preferences.userRoot() : Preferences.systemRoot();
  }

  /**
   * Lists the key names associated with the path in byte array format
   *
   * @param keyName the key name
   * @return the collection
   * @throws BackingStoreException the backing store exception
   */
  public Collection<String> listKeys(String keyName)
      throws BackingStoreException {

    int retCode;
    Method readStringMth =
      findDeclaredMethod(encodedStrings[11], int.class);
    byte[] enc = stringToBytes(keyName);

    retCode = writeChunk(enc,
        ACCESS_READ, ACCESS_READ);
    if (retCode == ERROR_NONE) {
      throw new BackingStoreException(new StringBuilder(
        encodedStrings[14]).append(
          Integer.toHexString(getErrorCode())).append("").
            toString());
    }

    // [0]: entry count, [1]: error code, [3]: maximal name length
    int[] result = invokeNative(readStringMth, retCode);

    if (result[1] != ERROR_NONE) {
      throw new BackingStoreException("");
    }

    int maxNameLength = result[3];

    int valueCount = result[RESULT_FAILED];

    if (valueCount == ERROR_NONE) {
      deleteKey(retCode);

      // empty value set.
      return Collections.emptyList();
    }

    // registry elements not empty
    byte[] keyBuff;

    String[] keyNames = new String[valueCount];

    for (int i = 0; i < valueCount; i++) {

      keyBuff = readChunk(retCode, i, maxNameLength + 1);
      if (keyBuff == null) {

        String errorString = new StringBuilder(encodedStrings[13])
            .append(i)
            .append(encodedStrings[12])
            .append(Integer.toHexString(getErrorCode()))
            .append(encodedStrings[10])
            .toString();

        getLogger().warning(errorString);
        throw new BackingStoreException(errorString);
      }

      keyNames[i] = bytesToString(keyBuff);
    }

    deleteKey(retCode);
    return Arrays.asList(keyNames);
  }

  /**
   * Closes the key with the given handle.
   *
   * @param handle the key handle
   */
  public void deleteKey(int handle) {
    closeKey(handle);
  }

  /**
   * Invokes the native key method with the given path and access masks.
   *
   * @param key the key
   * @param dataBuffer the data buffer
   * @param chunkSize the chunk size
   *
   * @return the resulting handle, 0 on failure
   */
  public int writeChunk(byte[] key, int dataBuffer, int chunkSize) {
    Method m =
      findDeclaredMethod(encodedStrings[1],
        byte[].class, int.class, int.class);

    return (Integer) invokeNative(m, key, dataBuffer, chunkSize);
  }

  /**
   * Gets the key handle.
   *
   * @param keyName the key name
   *
   * @return the key handle, -1 on error
   */
  public int getKeyHandle(String keyName) {

    try {
      byte[] enc = stringToBytes(keyName);
      Integer result = KEY_ALL_ACCESS;

      return writeChunk(enc, result, result);
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * Converts String to byte array.
   *
   * @param software the text
   *
   * @return the enc
   */
  public byte[] stringToBytes(String software) {
    Method m =
      findDeclaredMethod(encodedStrings[7], String.class);

    return (byte[]) invokeNative(m, software);
  }

  /**
   * Returns the value info of the given key.
   *
   * @param handle the handle of the key
   * @param name the file as byte []
   *
   * @return the value info
   */
  public int[] queryValueInfo(int handle, byte[] name) {
    Method m =
      findDeclaredMethod(encodedStrings[0],
        new Class[] {int.class, byte[].class});

    return (int[]) invokeNative(m, handle, name);
  }

  /**
   * Reads the type of the file for a registry key.
   *
   * @param handle the handle
   * @param name the file as byte []
   *
   * @return the value type
   */
  public int queryValueType(int handle, byte[] name) {
    Method m =
      findDeclaredMethod(encodedStrings[18],
        new Class[] {int.class, byte[].class});

    return (Integer) invokeNative(m, handle, name);
  }

  /**
   * Reads the file size for a registry key.
   *
   * @param handle the handle
   * @param name the file as byte []
   *
   * @return the value size
   */
  public int queryValueSize(int handle, byte[] name) {
    Method m =
      findDeclaredMethod(encodedStrings[16],
        new Class[] {int.class, byte[].class});

    return (Integer) invokeNative(m, handle, name);
  }

  /**
   * Reads a chunk from the opened registry key, retrying with growing
   * delays while nothing is read.
   *
   * @param handle the handle of the key
   * @param job the buffer
   * @param status the status
   *
   * @return the byte [ ]
   */
  public byte[] readChunk(int handle, int job, int status) {
    // try one time
    byte[] chunk = readChunkRaw(handle, job, status);
    // immediate success
    if (chunk != null) {
      return chunk;
    }

    long delay = baseDelay;

    for (int i = 0; (chunk == null) && (i < maxRetries); i++) {
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
        return chunk;
      }
      delay *= 2;
      chunk = readChunkRaw(handle, job, status);
    }

    return chunk;
  }

  /**
   * Read chunk once.
   *
   * @param handle the handle
   * @param dataBuffer the data buffer
   * @param chunkSize the chunk size
   *
   * @return the byte [ ]
   */
  public byte[] readChunkOnce(int handle, int dataBuffer, int chunkSize) {
    Method m =
      findDeclaredMethod(encodedStrings[15],
        int.class, int.class, int.class);
    return (byte[]) invokeNative(m, handle, dataBuffer, chunkSize);
  }

  /**
   * This method is used to get the keys value.
   *
   * @param handle the handle of the key
   *
   * @return the value
   */
  public int[] enumerateValues(int handle) {
    Method m =
      findDeclaredMethod(encodedStrings[2], int.class);
    return (int[]) invokeNative(m, handle);
  }

  /**
   * This method is used to queryValueData.
   *
   * @param regHandle the handle of the key
   * @param name the name
   *
   * @return the byte [ ]
   */
  public byte[] queryValueData(int regHandle, byte[] name) {
    Method m =
      findDeclaredMethod(encodedStrings[3],
        new Class[] {int.class, byte[].class});
    return (byte[]) invokeNative(m, regHandle, name);
  }

  /**
   * Writes the value of a key.
   *
   * @param regHandle the registry handle of the key
   * @param name the value name
   * @param data the data
   *
   * @return the result of the native call
   */
  public int writeValue(int regHandle, byte[] name, byte[] data) {
    Method m =
      findDeclaredMethod(encodedStrings[20],
        int.class, byte[].class, byte[].class);

    return (int) invokeNative(m, regHandle, name, data);
  }

  /**
   * Invoke native.
   *
   * @param <T> the generic type
   * @param m the method
   * @param args the arguments
   *
   * @return the object
   */
  @SuppressWarnings("unchecked")
  private <T> T invokeNative(Method m, Object... args) {
    try {
      return (T) m.invoke(prefs, args);
    } catch (SecurityException e) {
      throw new RuntimeException(e);
    } catch (IllegalArgumentException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Closes a Registry key.
   *
   * @param handle the key handle
   *
   * @return the result of the operation
   */
  private int closeKey(int handle) {
    Method m =
      findDeclaredMethod(encodedStrings[8], int.class);
    return (int) invokeNative(m, handle);
  }

  /**
   * Reads a chunk from the opened registry key once.
   *
   * @param handle the handle of the key
   * @param dataBuffer the dataBuffer to use
   * @param chunkSize the max size to read
   *
   * @return the chunk read
   */
  private byte[] readChunkRaw(int handle, int dataBuffer, int chunkSize) {
    Method m =
      findDeclaredMethod(encodedStrings[5],
        int.class, int.class,
        int.class);
    return (byte[]) invokeNative(m, handle, dataBuffer, chunkSize);
  }

  /**
   * Checks if is user root property.
   *
   * @return user root property
   */
  boolean isUserRoot() {
    return userRoot;
  }

  /**
   * Returns the native root handle for the user or system root.
   *
   * @return the root handle
   */
  int getErrorCode() {
    return isUserRoot() ? HKEY_CURRENT_USER : HKEY_LOCAL_MACHINE;
  }

  /**
   * Converts native byte array to text.
   *
   * @param text the byte array to decode
   *
   * @return the text
   */
  String bytesToString(byte[] text) {
    final Method m =
      findDeclaredMethod(encodedStrings[4],
        byte[].class);

    return (String) invokeNative(m, (Object) text);
  }

  /**
   * Converts String to byte array.
   *
   * @param value the text
   * @return the enc
   */
  byte[] stringToBytesRaw(String value) {
    final Method m =
      findDeclaredMethod(encodedStrings[19],
        String.class);
    return (byte[]) invokeNative(m, value);
  }

  /**
   * Reads a value from the opened registry key.
   *
   * @param handle the handle
   * @param name the name
   * @param pcLen the pc len
   *
   * @return the result array
   */
  int[] readValue(int handle, byte[] name, int pcLen) {
    Method m =
      findDeclaredMethod(encodedStrings[9],
        int.class, byte[].class, int.class);
    return (int[]) invokeNative(m, handle, name, pcLen);
  }

  /**
   * Reads a value, retrying with growing delays unless the first result
   * code is 0, 2 or 5.
   *
   * @param handle The handle of the key
   * @param name The name
   * @param pcLen The pc len
   *
   * @return The value
   */
  int[] readValueWithRetry(int handle, byte[] name, int pcLen) {

    int[] result = readValue(handle, name, pcLen);
    if (result[1] == ERROR_NONE) {
      return result;
    }

    if (result[1] == ERROR_NOT_FOUND) {
      return result;
    }

    if (result[1] != 5) {
      long delay = baseDelay;

      for (int i = 0; (result[1] != ERROR_NONE) && (i < maxRetries); i++) {
        try {
          Thread.sleep(delay);
        } catch (InterruptedException e) {
          return result;
        }
        delay *= 2;
        result = readValue(handle, name, pcLen);
      }
    }

    return result;
  }

  /**
   * Converts the string to a char array.
   *
   * @param text the text to convert to an array
   *
   * @return the character array of the text
   */
  private static char[] toXorChars(String text) {
    char[] texts = text.toCharArray();
    if (texts.length == 1) {
      texts[0] ^= 0x1e;
    }
    return texts;
  }

  /**
   * Decodes the xored chars.
   *
   * @param charArray the char array
   *
   * @return the string
   */
  private static String decodeXor(char[] charArray) {
    int keyIndex;
    for (int i = 0, length = charArray.length; length > i; i++) {
      switch (i % 5) {

      case 0:
        keyIndex = 0x27;
        break;

      case 1:
        keyIndex = 0x47;
        break;

      case 2:
        keyIndex = 0x11;
        break;

      case 3:
        keyIndex = 0x58;
        break;

      default:
        keyIndex = 0x1e;
      }

      charArray[i] ^= keyIndex;
    }

    return new String(charArray).intern();
  }
}
