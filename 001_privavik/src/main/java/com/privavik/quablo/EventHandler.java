package com.privavik.quablo;

/**
 * Handler of a key, flags and a {@link PreferencesAccessor}.
 *
 */
interface EventHandler {
    /**
     * Handle the given key, flags and preferences.
     */
    void handle(String key, int flags, PreferencesAccessor strMap);
}
