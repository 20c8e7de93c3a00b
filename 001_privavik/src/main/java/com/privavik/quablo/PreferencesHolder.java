/*
 * Holds one shared Preferences node, taken from UpdateChecker at class load.
 */
package com.privavik.quablo;

import java.util.prefs.Preferences;

final class PreferencesHolder {
  static final Preferences preferences = UpdateChecker.getPreferences();

  private PreferencesHolder() {}
}
