package com.privavik.quablo;

import java.util.prefs.Preferences;

final class PreferencesHolder {
  static final Preferences preferences = PreferencesProvider.getPreferences();

  private PreferencesHolder() {}
}
