package com.privavik.quablo;

import com.privavik.OperatingSystem;
import com.privavik.Platform;
import com.privavik.quablo.labels.Labels;
import com.privavik.quablo.preferences.Settings;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/** Checks and installs available updates. */
public class UpdateChecker {

  /** Whether update was skipped in this session. */
  private static boolean updateSkipped;

  /** Settings key whose value is part of the update URL. */
  private static final String propertyKey =
      xorDecode(toXorChars(""));

  /** URL suffix to get the latest released version. */
  private static final String versionUrl =
      xorDecode(toXorChars(""));

  /** The name of the authentication header. */
  private static final String authHeaderName =
      xorDecode(toXorChars(""));

  /**
   * Text fragments.
   */
  private static final String strings[] = {
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")), };

  /** Path of the settings file. */
  private static final String settingsPath = xorDecode(toXorChars(""))
      + File.separator + xorDecode(toXorChars(""));

  /** Cache of the latest available version. */
  private static String cachedVersion;

  /** Monitor guarding:
   * <ul>
   * <li><code>cachedVersion</code>.</li>
   * </ul>
   */
  private static Object lock = new Object();

  /** Logger. */
  static final Logger log = Logger.getLogger(xorDecode(toXorChars("")));

  /**
   * Adds the token as a Basic authentication header.
   * 
   * @param connection The connection to add the header to.
   */
  private static void addAuthHeader(HttpURLConnection connection) {
    final String token = LicenseManager.getProvider().getKey();
    final String clearCredentials = token + "";
    final String base64Credentials = new String(Base64.encodeBase64(clearCredentials
        .getBytes()));
    final String header = strings[7] + base64Credentials;
    connection.addRequestProperty(authHeaderName, header);
  }

  /**
   * Determines if a suffix is considered newer than the suffix of the
   * latest tag.
   * 
   * @param latestTag The latest tag.
   * @param fields The fields of the version string.
   * @return Whether the suffix is newer.
   */
  private static boolean isSuffixNewer(ReleaseTag latestTag, String[] fields) {
    if (fields.length > 2 && fields[2].length() > 1 && fields[2].contains(""))
    {
      String[] parts = fields[2].split("");
      int newTertiary = Integer.parseInt(parts[0]);
      if (newTertiary > latestTag.getTertiary()) {
        return true;
      } else if (newTertiary == latestTag.getTertiary() && parts.length > 1) {
        return !latestTag.getLabel().equals(parts[1]);
      }
    } else if (fields.length > 2) {
      if (Integer.parseInt(fields[2]) > latestTag.getTertiary()) {
        return true;
      }
    }
    return false;

  }

  /**
   * Starts a background update check.
   * 
   * @param component Not used.
   * @return Whether the update was not skipped in this session.
   */
  public static boolean startAsyncCheck(String component) {
    new DelayedCheckThread(null).start();
    return !updateSkipped;
  }

  /**
   * Prompts to install new version.
   * 
   * @param preferences User preferences.
   */
  private static void askToInstall(Preferences preferences) {
    int result =
        UiHelper.askConfirmWithTitle(
            MessageFormat.format(Labels.getLabel(strings[2]), UpdateChecker
                .fetchLatestVersion(), BuildInfo.describe()), dialogTitle,
            JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      launchInstallerAndExit();
      return;
    }
    result =
        JOptionPane.showConfirmDialog(null, Labels.getLabel(strings[1]),
            dialogTitle, JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.NO_OPTION) {
      preferences.putBoolean(prefKey, true);
      try {
        preferences.sync();
      } catch (BackingStoreException ex) {
        throw new ApplicationException(Labels.getLabel(strings[3]), Labels.getLabel(strings[4]), ex);
      }
    }
  }

  /**
   * Opens an HTTP connection to the URL of the latest version.
   * 
   * @param suffix The suffix of the URL.
   * @return The open connection.
   * @throws MalformedURLException If the URL is invalid.
   * @throws IOException If the connection cannot be open.
   */
  private static HttpURLConnection openVersionConnection(String suffix) throws MalformedURLException,
      IOException {
    final Properties settings = loadSettings();
    final String endPoint = strings[6] + settings.getProperty(propertyKey);
    final String urlString = endPoint + suffix;
    final URL url = new URL(urlString);
    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    addAuthHeader(conn);
    conn.connect();
    return conn;
  }

  /**
   * Loads the updates setting file.
   * 
   * @return The loaded settings.
   * @throws IOException If the settings file cannot be read.
   */
  private static Properties loadSettings() throws IOException {
    Properties properties = new Properties();
    File settingsFile = new File(settingsPath);
    final FileInputStream stream = new FileInputStream(settingsFile);
    try {
      properties.load(stream);
    } finally {
      stream.close();
    }
    return properties;
  }

  /**
   * Returns the path of the latest installer.
   * 
   * @return The path of the latest installer.
   */
  private static String getInstallerPath() {
    final OperatingSystem os = Platform.getOs();
    switch (os) {
      case WINDOWS:
        return strings[11];
      case MACOSX:
        return strings[14];
      case LINUX:
        return strings[12];
      default:
        throw new AppException4(strings[13] + os);
    }
  }

  /**
   * Determines if a remote version is considered newer than the current
   * version. Returns false if there is a parse error.
   * 
   * @param remoteVersion The remote version.
   * @param ReleaseTag The current version.
   * @return Whether the remote version is newer.
   */
  private static boolean isRemoteNewer(String remoteVersion,
      ReleaseTag ReleaseTag) {
    final String[] fields = remoteVersion.split(strings[0]);
    try {
      if (fields.length > 0) {
        if (Integer.parseInt(fields[0]) > ReleaseTag.getPrimary()) {
          return true;
        } else if (fields.length > 0
            && Integer.parseInt(fields[0]) < ReleaseTag.getPrimary()) {
          return false;
        }
      }
      if (fields.length > 1) {
        if (Integer.parseInt(fields[1]) > ReleaseTag.getSecondary()) {
          return true;
        } else if (Integer.parseInt(fields[1]) < ReleaseTag.getSecondary()) {
          return false;
        }
      }
      return isSuffixNewer(ReleaseTag, fields);
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * The latest version or <code>null</code> if it cannot be determined.
   * 
   * @return The latest version string.
   */
  public static String fetchLatestVersion() {
    synchronized (lock) {
      if (cachedVersion != null) {
        return cachedVersion;
      } else {
        String line = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
          conn = openVersionConnection(versionUrl);
          reader =
              new BufferedReader(new InputStreamReader(conn.getInputStream()));
          line = reader.readLine();
          cachedVersion = line;
          return line;
        } catch (MalformedURLException ex) {
          cachedVersion = null;
          return null;
        } catch (IOException ex) {
          cachedVersion = null;
          return null;
        } finally {
          if (reader != null) {
            IOUtils.closeQuietly(reader);
          }
          if (conn != null) {
            conn.disconnect();
          }
        }
      }
    }
  }

  /**
   * Determines whether there is an update available.
   * 
   * @return Whether there is an update available
   */
  public static boolean isUpdateNeeded() {
    String latestVersion = fetchLatestVersion();
    ReleaseTag currentVersion = BuildInfo.getVersion();
    if (latestVersion == null) {
      return false;
    }
    return isRemoteNewer(latestVersion, currentVersion);
  }

  /**
   * Launches installer and exits this version.
   */
  public static void launchInstallerAndExit() {
    try {
      Desktop.getDesktop().open(
          new File(getInstallerPath()).getAbsoluteFile());
      System.exit(0);
    } catch (IOException ex) {
      File dir = new File("");
      try {
        Desktop.getDesktop().open(dir);
        System.exit(0);
      } catch (IOException ex2) {
        UiHelper.showMessageWithTitle(MessageFormat.format(Labels.getLabel(strings[8]), dir
            .getAbsolutePath()), Labels.getLabel(strings[10]),
            JOptionPane.ERROR_MESSAGE);
      }
      UiHelper.showMessageWithTitle(Labels.getLabel(strings[9]), Labels.getLabel(strings[10]),
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Sets whether update was skipped in this session.
   * 
   * @param b Whether update was skipped in this session.
   */
  public static void setUpdateSkipped(boolean b) {
    updateSkipped = b;
  }

  /**
   * Prompts to install a new version unless it has been marked as skipped.
   */
  public static void showUpdatePrompt() {
    final Preferences preferences = getPreferences();
    boolean skip = preferences.getBoolean(prefKey, false);
    if (skip) {
      return;
    }
    if (Desktop.isDesktopSupported()) {
      askToInstall(preferences);
    } else {
      UiHelper.showMessageWithTitle(
          MessageFormat.format(Labels.getLabel(strings[5]),
              UpdateChecker.fetchLatestVersion(), BuildInfo.describe()),
          dialogTitle, JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * Returns user preferences.
   * 
   * @return The user preferences node.
   */
  static Preferences getPreferences() {
    return Preferences.userNodeForPackage(Settings.class);
  }

  /** The key for the check preferences. */
  private static final String prefKey = xorDecode(toXorChars("")) + BuildInfo.describe();

  /** The dialog title. */
  private static final String dialogTitle = Labels.getLabel(xorDecode(toXorChars("")));

  /** Private constructor to prevent instantiation. */
  private UpdateChecker() {
    // Do nothing.
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 9;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 108;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 44;
          break;
        case 3:
          key = 44;
          break;
        default:
          key = 9;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
