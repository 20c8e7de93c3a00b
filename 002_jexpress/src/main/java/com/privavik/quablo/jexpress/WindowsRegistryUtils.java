package com.privavik.quablo.jexpress;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * All registry access goes by reflection to private methods of the class behind
 * Preferences.userRoot(). Those methods must exist with the exact names and parameter types used
 * below, or getMethod throws RuntimeException.
 */
@SuppressWarnings("nls")
public class WindowsRegistryUtils {

	/**
	 * Drops the last byte as the C string's NUL and maps each remaining byte to a char on its own,
	 * e.g. {'a','b',0} gives "ab". An empty array gives an empty string.
	 */
	public static String byteArrayToString(final byte[] array) {

		final StringBuffer result = new StringBuffer();
		for (int i = 0; i < array.length - 1; i++) {

			result.append((char) array[i]);
		}
		return result.toString();
	}

	/**
	 * getDeclaredMethod sees only methods declared on that exact class, not inherited ones. The
	 * user root's class is used even for system instances.
	 */
	private static Method getMethod(final String methodName, final Class<?>... params) {

		final Class clazz = Preferences.userRoot().getClass();

		final Method regOpenKeyMethod;

		try {

			regOpenKeyMethod = clazz.getDeclaredMethod(methodName, params);
			regOpenKeyMethod.setAccessible(true);
			return regOpenKeyMethod;

		} catch (final NoSuchMethodException e) {

			// The checked exception becomes unchecked, so it reaches callers without a throws
			// clause.
			throw new RuntimeException(String.format("Could not access method %s [%s] in class %s", methodName,
				Arrays.deepToString(params), clazz.getName()));
		}
	}

	// ----------------------------------------

	/**
	 * logger.
	 */
	private static Logger logger;

	/**
	 * Register access denied error code by RegOpenKey, WindowsRegOpenKey... etc
	 */
	private static final int ERROR_ACCESS_DENIED = 5;

	/**
	 * Native root handler for HKEY_CURRENT_USER
	 */
	private static final int USER_ROOT_NATIVE_HANDLE = 0x80000001;

	/**
	 * Native root handler for HKEY_LOCAL_MACHINE
	 */
	private static final int SYSTEM_ROOT_NATIVE_HANDLE = 0x80000002;

	/**
	 * Index of the error code in a registry call result.
	 */
	public static final int ERROR_CODE = 1;

	/**
	 * Register successful access error code by RegOpenKey, WindowsRegOpenKey... etc
	 */
	public static final int ERROR_SUCCESS = 0;

	/**
	 * All access constant, used by RegOpenKey, WindowsRegOpenKey... etc
	 */
	public static final int KEY_ALL_ACCESS = 983103;

	/**
	 * system constant
	 */
	private static final int MAX_WINDOWS_PATH_LENGTH = 256;

	/**
	 * register key enumerate sub keys
	 */
	private static final int KEY_ENUMERATE_SUB_KEYS = 8;

	/**
	 * Index of the maximum subkey length in a query info result.
	 */
	public static final int MAX_KEY_LENGTH = 3;

	/**
	 * Index of the subkeys number in a query info result.
	 */
	public static final int SUBKEYS_NUMBER = 0;

	/**
	 * Index of the values number in a query info result.
	 */
	public static final int VALUES_NUMBER = 2;

	/**
	 * Register access fail error code.
	 */
	private static final int ERROR_FILE_NOT_FOUND = 2;

	/**
	 * Register mask for delete
	 */
	static final int DELETE = 65536;

	/**
	 * Register mask for query
	 */
	static final int KEY_QUERY_VALUE = 1;

	/**
	 * Register mask for set
	 */
	static final int KEY_SET_VALUE = 2;

	/**
	 * Register mask for read
	 */
	static final int KEY_READ = 0x20019;

	/**
	 * Register mask for write
	 */
	static final int KEY_WRITE = 0x20006;

	/**
	 * Index of the native handle in an open key result.
	 */
	public static final int NATIVE_HANDLE = 0;

	/**
	 * The key could not be opened
	 */
	public static final int NULL_NATIVE_HANDLE = 0;

	/**
	 * HKEY_CURRENT_USER registry root.
	 */
	private static final int HKEY_CURRENT_USER = 0x80000001;

	/**
	 * HKEY_LOCAL_MACHINE registry root.
	 */
	private static final int HKEY_LOCAL_MACHINE = 0x80000002;

	/**
	 * parameter to control number of retries of a failed registry call.
	 */
	private static int MAX_ATTEMPTS;

	/**
	 * parameter to control inter attempt sleep times.
	 */
	private static int INIT_SLEEP_TIME;

	static {
		/**
		 * Maximum number of attempts
		 */
		MAX_ATTEMPTS = 5;
		/**
		 * Sleep time on start.
		 */
		INIT_SLEEP_TIME = 50;
	}

	/**
	 * Gets the logger, lazily created.
	 *
	 * @return the logger.
	 */
	private static synchronized Logger logger() {

		if (logger == null) {

			// The logger shares the preferences package name, so that package's logging settings
			// apply here too.
			logger = Logger.getLogger("java.util.prefs");
		}

		return logger;
	}

	// ----------------------------------------

	private Preferences root;

	/**
	 * Constructor.
	 *
	 * @param userNode is it a user node?
	 */
	public WindowsRegistryUtils(final boolean userNode) {

		// userNode fixes both the root that reflective calls run on and the native handle named in
		// messages.
		this.userNode = userNode;

		if (userNode) {

			root = Preferences.userRoot();

		} else {

			root = Preferences.systemRoot();
		}
	}

	/**
	 * @return whether this works on the user root.
	 */
	boolean isUserNode() {

		return userNode;
	}

	/**
	 * whether this works on the user root.
	 */
	private final boolean userNode;

	/**
	 * This method can be used to get an array contains the names of the subnodes for a given root node.
	 *
	 * @return the subnodes names for a defined root
	 * @throws BackingStoreException in case the windowsregistry node does not exist
	 */
	public Collection<String> childrenNames(final String keyName) throws BackingStoreException {

		final Method queryInfoKey1Method = getMethod("WindowsRegQueryInfoKey1", int.class);
		// A failed open returns NULL_NATIVE_HANDLE rather than throwing; it is checked next.
		final int nativeHandle = openKey(stringToByteArray(keyName), KEY_READ, KEY_READ);

		if (nativeHandle == NULL_NATIVE_HANDLE) {

			throw new BackingStoreException("Could not open windowsregistry node at root 0x"
				+ Integer.toHexString(rootNativeHandle()) + ".");
		}

		final int[] result = (int[]) invoke(queryInfoKey1Method, nativeHandle);

		if (result[ERROR_CODE] != ERROR_SUCCESS) {

			throw new BackingStoreException(
				"?");
		}

		// One is added to this length below to leave room for the terminating NUL.
		final int maxKeyLength = result[MAX_KEY_LENGTH];
		// Now can retrieve the subNodes
		final int subKeysNumber = result[SUBKEYS_NUMBER];
		// Retrieve subkeys
		if (subKeysNumber == 0) {

			// The handle is closed before this early return as well as at the normal end.
			closeKey(nativeHandle);
			return Collections.emptyList();
		}

		final String[] children = new String[subKeysNumber];

		for (int i = 0; i < subKeysNumber; i++) {

			// Null here means the first call and all retries failed, so the listing stops with
			// BackingStoreException.
			final byte[] windowsName = WindowsRegEnumKeyEx1(nativeHandle, i, maxKeyLength + 1);
			if (windowsName == null) {

				final String info = "Could not enumerate key #" + i + "  of windows node  at root 0x"
					+ Integer.toHexString(rootNativeHandle()) + ". ";
				logger().warning(info);
				throw new BackingStoreException(info);
			}

			final String javaName = toJavaName(windowsName);
			children[i] = javaName;
		}

		closeKey(nativeHandle);
		// Arrays.asList gives a fixed-size list backed by the array; add and remove are not
		// supported.
		return Arrays.asList(children);
	}

	/**
	 * Close the handle referred to by a specified registry key.
	 *
	 * @param nativeHandle
	 */
	public void closeKey(final int nativeHandle) {

		WindowsRegCloseKey(nativeHandle);
	}

	/**
	 * Opens the winreg key and returns the handle of opened key (stored as integer).
	 *
	 * @return the windows registry handle of given key.
	 */
	public int openKey(final byte[] path, final int mask1, final int mask2) {

		final Method regOpenKeyMethod = getMethod("openKey", byte[].class, int.class, int.class);
		return (Integer) invoke(regOpenKeyMethod, path, mask1, mask2);
	}

	/**
	 * Return a NUL-terminated byte array equivalent to the given string. Returned byte array is used as C strings.
	 */
	public byte[] stringToByteArray(final String str) {

		final Method stringToByteArrayMethod = getMethod("stringToByteArray", String.class);
		return (byte[]) invoke(stringToByteArrayMethod, str);
	}

	/**
	 * Creates the specified registry key. If the key already exists, the function opens it.
	 */
	public int[] WindowsRegCreateKeyEx(final int hKey, final byte[] subKey) {

		final Method regOpenKeyMethod = getMethod("WindowsRegCreateKeyEx", int.class, byte[].class);
		return (int[]) invoke(regOpenKeyMethod, hKey, subKey);
	}

	/**
	 * Delete handle HKEY of a key with key name lpSubKey.
	 */
	public int WindowsRegDeleteKey(final int hKey, final byte[] subKey) {

		final Method regOpenKeyMethod = getMethod("WindowsRegDeleteKey", int.class, byte[].class);
		return (Integer) invoke(regOpenKeyMethod, hKey, subKey);
	}

	/**
	 * Delete a value lpValueName of a key HKEY.
	 */
	public int WindowsRegDeleteValue(final int hKey, final byte[] subKey) {

		final Method regOpenKeyMethod = getMethod("WindowsRegDeleteValue", int.class, byte[].class);
		return (Integer) invoke(regOpenKeyMethod, hKey, subKey);
	}

	/**
	 * Enumerates the subkeys of the specified open registry key.
	 */
	private byte[] WindowsRegEnumKeyEx(final int hKey, final int subKeyIndex, final int maxKeyLength) {

		final Method regEnumKeyExMethod = getMethod("WindowsRegEnumKeyEx", int.class, int.class, int.class);
		return (byte[]) invoke(regEnumKeyExMethod, hKey, subKeyIndex, maxKeyLength);
	}

	/**
	 * Enumerates the subkeys of the specified open registry key. It retries up to {@link #MAX_ATTEMPTS} times in
	 * case of failure
	 */
	public byte[] WindowsRegEnumKeyEx1(final int hKey, final int subKeyIndex, final int maxKeyLength) {

		byte[] result = WindowsRegEnumKeyEx(hKey, subKeyIndex, maxKeyLength);
		if (result != null) {

			return result;
		}

		// Retry schedule: after the first call, up to MAX_ATTEMPTS (5) more calls, sleeping 50,
		// 100, 200, 400 and 800 ms before each, at most 1550 ms in all.
		long sleepTime = INIT_SLEEP_TIME;
		for (int i = 0; i < MAX_ATTEMPTS; i++) {

			try {

				Thread.sleep(sleepTime);

			} catch (InterruptedException e) {

				// Interruption ends the retries and returns the last result, which is null.
				return result;
			}

			sleepTime *= 2;
			// We retry.
			result = WindowsRegEnumKeyEx(hKey, subKeyIndex, maxKeyLength);
			if (result != null) {

				return result;
			}
		}

		return result;
	}

	/**
	 * Enumerates the values of the specified open registry key.
	 */
	public byte[] WindowsRegEnumValue(final int hKey, final int subKeyIndex, final int maxKeyLength) {

		final Method regEnumKeyExMethod = getMethod("WindowsRegEnumValue", int.class, int.class, int.class);
		return (byte[]) invoke(regEnumKeyExMethod, hKey, subKeyIndex, maxKeyLength);
	}

	/**
	 * Retrieves information about the specified registry key
	 */
	public int[] WindowsRegQueryInfoKey(final int hKey) {

		final Method regEnumKeyExMethod = getMethod("WindowsRegQueryInfoKey", int.class);
		return (int[]) invoke(regEnumKeyExMethod, hKey);
	}

	/**
	 * Queries the type and data for the specified registry value.
	 */
	public byte[] WindowsRegQueryValueEx(final int hKey, final byte[] valueName) {

		final Method regEnumKeyExMethod = getMethod("WindowsRegQueryValueEx", int.class, byte[].class);
		return (byte[]) invoke(regEnumKeyExMethod, hKey, valueName);
	}

	/**
	 * Sets a value in the registry under a given root
	 */
	public int WindowsRegSetValueEx(final int hKey, final byte[] valueName, final byte[] value) {

		final Method regOpenKeyMethod = getMethod("WindowsRegSetValueEx", int.class, byte[].class, byte[].class);
		return (Integer) invoke(regOpenKeyMethod, hKey, valueName, value);
	}

	/**
	 * Invokes the given method on the preferences root.
	 *
	 * @param method
	 * @param params
	 * @return the method result
	 */
	@SuppressWarnings("unchecked")
	private <T> T invoke(final Method method, final Object... params) {

		try {

			// Every call runs on this instance's root, user or system. Any failure, including an
			// exception thrown inside the target method, surfaces as RuntimeException.
			return (T) method.invoke(root, params);

		} catch (final SecurityException e) {

			throw new RuntimeException(e);

		} catch (final IllegalArgumentException e) {

			throw new RuntimeException(e);

		} catch (final IllegalAccessException e) {

			throw new RuntimeException(e);

		} catch (final InvocationTargetException e) {

			throw new RuntimeException(e);
		}
	}

	/**
	 * Close the handle referred to by a specified registry key.
	 */
	private int WindowsRegCloseKey(final int hKey) {

		final Method regCloseKeyMethod = getMethod("WindowsRegCloseKey", int.class);
		return (Integer) invoke(regCloseKeyMethod, hKey);
	}

	/**
	 * Returns the native handle of the user or system root.
	 */
	int rootNativeHandle() {

		// Used here only to name the root in error messages.
		return isUserNode() ? USER_ROOT_NATIVE_HANDLE : SYSTEM_ROOT_NATIVE_HANDLE;
	}

	/**
	 * Returns the name of a node as it should be displayed to Java applications.
	 */
	String toJavaName(final byte[] windowsNameArray) {

		final Method toJavaNameMethod = getMethod("toJavaName", byte[].class);
		return (String) invoke(toJavaNameMethod, (Object) windowsNameArray);
	}

	/**
	 * Returns the name of a node as it should be displayed to Windows applications.
	 */
	byte[] toWindowsName(final String javaName) {

		final Method toWindowsNameMethod = getMethod("toWindowsName", String.class);
		return (byte[]) invoke(toWindowsNameMethod, javaName);
	}

	/**
	 * Opens a registry key.
	 */
	int[] WindowsRegOpenKey(final int hKey, final byte[] subKey, final int securityMask) {

		final Method regOpenKeyMethod = getMethod("WindowsRegOpenKey", int.class, byte[].class, int.class);
		return (int[]) invoke(regOpenKeyMethod, hKey, subKey, securityMask);
	}

	/**
	 * Opens a Windows registry key.
	 *
	 * Unless the key is not found or access is denied, it retries up to {@link #MAX_ATTEMPTS} times to acquire
	 * the handle.
	 *
	 * @return the windows registry handle of given key.
	 */
	int[] WindowsRegOpenKey1(final int nativeHandle, final byte[] subKey, final int securityMask) {

		int[] result = WindowsRegOpenKey(nativeHandle, subKey, securityMask);
		// Success and not-found return at once, and access denied also returns without retry. Any
		// other code is retried on the same schedule as WindowsRegEnumKeyEx1.
		if (result[ERROR_CODE] == ERROR_SUCCESS) {

			return result;
		}

		// otherwise
		if (result[ERROR_CODE] == ERROR_FILE_NOT_FOUND) {

			return result;
		}

		if (result[ERROR_CODE] != ERROR_ACCESS_DENIED) {

			long sleepTime = INIT_SLEEP_TIME;

			for (int i = 0; i < MAX_ATTEMPTS; i++) {

				try {

					Thread.sleep(sleepTime);

				} catch (InterruptedException e) {

					return result;
				}

				sleepTime *= 2;
				// We retry.
				result = WindowsRegOpenKey(nativeHandle, subKey, securityMask);
				if (result[ERROR_CODE] == ERROR_SUCCESS) {

					return result;
				}
			}

			// The last result may still carry an error code, so callers must check ERROR_CODE.
			return result;

		} else {

			return result;
		}
	}
}
