/*
 * Stores each reported entry under a fixed handle, with the entry path built from the base path
 * and the entry name.
 */
package com.privavik.quablo;

class PathEntryHandler implements EventHandler {

   private final int currentHandle;
   private final String path;

   PathEntryHandler(final int currentHandle, final String path) {
      this.currentHandle = currentHandle;
      this.path = path;
   }

   @Override
   public void handle(final String name, final int type, final PreferencesAccessor access) {
      // Joins with a backslash: path "A" and name "b" give "A\b".
      LicenseManager2.storeEntry(currentHandle, type, name, path + "\\" + name, access);
   }
}
