/*
 * Background thread that asks LicenseManager for the current status, falls back to a fixed status
 * pair if that call throws an unchecked exception, stores the result in the loader panel's model
 * and then disposes the panel. The fallback's label key is built once when the class loads through
 * charsOf and decodeString.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

class ErrorReporterThread extends Thread {
    final LoaderPanel loaderPanel;
    private static final String strings = decodeString(charsOf(""));

    ErrorReporterThread(LoaderPanel loaderPanel) {
        this.loaderPanel = loaderPanel;
    }

    @Override
    public void run() {
        NamedSource statusPair;
        try {
            statusPair = LicenseManager.currentStatus();
        } catch (RuntimeException ex) {
            // Fallback pair: an empty first value, a localized label, and level STATE0.
            statusPair = new NameValuePair("", Labels.getLabel(strings), StatusLevel.STATE0);
        }

        // The model is set before dispose, so it already holds the status when the panel goes
        // away.
        this.loaderPanel.model.setValue(statusPair);
        this.loaderPanel.dispose();
    }

    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            // XOR with 123 applies only to a one-character input.
            ca[0] = (char)(ca[0] ^ 123);
        }

        return ca;
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            // Keys by position mod 5 are 53, 76, 120, 12, 123, so index 6 uses key 76.
            switch(i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 123;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
