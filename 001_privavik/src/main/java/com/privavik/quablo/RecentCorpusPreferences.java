/*
 * Holds one shared user Preferences node, chosen by the package of RecentCorpusesPlaceHolder and
 * created at class initialisation; the private constructor prevents instances.
 */
package com.privavik.quablo;

import com.privavik.quablo.preferences.corpus.RecentCorpusesPlaceHolder;

import java.util.prefs.Preferences;

final class RecentCorpusPreferences {

    final static Preferences preferences = createPreferences();

    private static Preferences createPreferences() {
        return Preferences.userNodeForPackage(RecentCorpusesPlaceHolder.class);
    }

    private RecentCorpusPreferences() {

    }
}
