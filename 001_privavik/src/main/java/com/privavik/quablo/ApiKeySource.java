/*
 * Serves a key and value from a static TextHandler shared by all instances once initialize has
 * picked it through LicenseManager; before that, both getters ask LicenseManager directly.
 */
package com.privavik.quablo;

import com.privavik.TextHandler;

public final class ApiKeySource implements KeyValuePair {

   private static TextHandler delegate;

   /**
    * Replaces the shared delegate for every instance, so later getKey and getValue calls on any
    * instance read from it.
    */
   public static TextHandler initialize(KeyValuePair keyValuePair) {
      delegate = LicenseManager.selectLicense(keyValuePair.getValue());
      return delegate;
   }

   @Override
   public String getKey() {
      if (delegate != null) {
         return delegate.getLabel();
      }
      return LicenseManager.findEditionKey();
   }

   @Override
   public String getValue() {
      if (delegate != null) {
         return delegate.getLicenseId();
      }
      return LicenseManager.findLicenseKey();
   }

}
