/*
 * Button listener for an ExportPanel. When the panel's enabled flag is off, it throws an
 * ApplicationException built from two label lookups. Otherwise it selects the panel's item in the
 * session's page view. The two label keys are built once, in the static block, by the two helper
 * methods below.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionGuardListener implements ActionListener {
    final ExportPanel owner;
    private static final String[] errorTexts;
    
    static {
    	errorTexts = new String[] { xorDecode(xorToChars("")), xorDecode(xorToChars("")) };
    }

    ActionGuardListener(final ExportPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        // The guard runs first, so a disabled panel never reaches the select call and the page
        // view stays as it was.
        if (!this.owner.enabled) {
            throw new ApplicationException(Labels.getLabel(ActionGuardListener.errorTexts[1]), Labels.getLabel(ActionGuardListener.errorTexts[0]));
        }
        this.owner.session.getPageView().select(this.owner.item);
    }
    
    private static char[] xorToChars(String input) {
        char[] arr = input.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ 79);
        }
        return arr;
    }
    
    private static String xorDecode(char[] data) {
        char[] arr = data;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            // Each char is XORed with one of five constants chosen by its index modulo 5, and the
            // result is interned.
            arr[i] = (char)(arr[i] ^ ((int)(i % 5) == 0 ? 12 : ((int)(i % 5) == 1 ? 77 : ((int)(i % 5) == 2 ? 92 : ((int)(i % 5) == 3 ? 35 : 79)))));
        }
        return new String(arr).intern();
    }
}
