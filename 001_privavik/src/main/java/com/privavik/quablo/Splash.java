/*
 * Shows a splash image in an undecorated, always-on-top dialog centered on the screen, and removes
 * it again. The single static field tracks the dialog, so hide disposes whichever one display
 * created last. show displays it, blocks the calling thread for two seconds and hides it; its
 * tokens argument is not read.
 */
package com.privavik.quablo;

import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class Splash {

    private static JDialog dialog;

    public static void hide() {
        if (dialog != null && dialog.isVisible()) {
            dialog.dispose();
        }
        // Cleared even when the dialog was not visible, so a second hide does nothing and display
        // always creates a new dialog.
        dialog = null;
    }

    public static void show(String[] tokens) throws InterruptedException {
        display();
        Thread.sleep(2000);
        hide();
    }

    public static void display() {
        dialog = new JDialog();
        dialog.setUndecorated(true);
        dialog.setAlwaysOnTop(true);
        URL resource = null;
        // In debug mode the second resource is used unless QuabloStarter.launchCount is nonzero;
        // outside debug mode, and in that case, the first is used.
        if (ExternalRunner.isDebugMode()) {
            resource = ClassLoader.getSystemClassLoader().getResource(encoded[1]);
            if (QuabloStarter.launchCount != 0) {
                resource = ClassLoader.getSystemClassLoader().getResource(encoded[0]);
            }
        } else {
            resource = ClassLoader.getSystemClassLoader().getResource(encoded[0]);
        }
        // A missing resource still yields a dialog: an empty label with the same accent border.
        JLabel label = resource == null ? new JLabel() : new JLabel(new ImageIcon(resource));
        label.setBorder(BorderFactory.createLineBorder(UiHelper.accentColor, 2));
        dialog.add(label);
        dialog.pack();
        // A null reference centers the dialog on the screen.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    // Decoding of the obfuscated string constants.

    private static final String[] encoded = new String[]{ decrypt(decodeChars("")), decrypt(decodeChars(""))};
/**
 * Turns the stored string into a char array for decrypt; a one-character input is also XORed with
 * 0x10 first.
 */
private static char[] decodeChars(String _v) {
    char[] d = _v.toCharArray();
    if (d.length == 1) {
        d[0] ^= 0x10;
    }
    return d;
}
/**
 * Each char is XORed with a key chosen by its index modulo 5; the result is interned.
 */
private static String decrypt(char[] c) {
    for (int i = 0, l = c.length; i < l; i++) {
        c[i] = (char) (c[i] ^ switch (i % 5) { case 0 -> 0x27; case 1 -> 0xe; case 2 -> 0x27; case 3 -> 0x2f; default -> 0x10;});
    }
    return new String(c).intern();
}}
