/*
 * Startup frame that settles a LicenseState and shows it. The constructor marks the state
 * CORRUPTED and calls repairStore when the layout file's modification time lies ahead of the
 * clock, otherwise asks LicenseManager2.checkStatus, then stores the state in statusHolder and
 * builds the content. The frame shows an optional image above a row of buttons: a web link, a
 * license button, and a third component that depends on the state. waitUntilClosed shows the frame
 * and blocks the caller on lock until woken while the frame is hidden.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class TrialDialog extends BaseFrame {

    final String name;
    final Holder<File> file;
    /**
     * waitUntilClosed waits on this monitor; it only wakes when something calls notify or
     * notifyAll on it.
     */
    final Object lock = new Object();
    private LicenseState status;
    final Holder<LicenseState> statusHolder;

    public TrialDialog(String appName, Holder<File> licenseFile, Holder<LicenseState> statusHolder) {
        super(Labels.getLabel(encoded[11]), appName);
        name = appName;
        file = licenseFile;
        this.statusHolder = statusHolder;
        // lastModified returns 0 when the time is unknown, which the check below excludes.
        if (DockLayout.layoutFile.exists()) {
            long val = DockLayout.layoutFile.lastModified();
            // a modification time in the future marks the store as tampered
            if (val != 0 && new Date().before(new Date(val))) {
                status = LicenseState.CORRUPTED;
                LicenseManager2.repairStore();
            }
        }
        // Still null here unless the store was marked corrupted above.
        if (status == null) {
            status = LicenseManager2.checkStatus();
        }
        // The holder gets the state before any content exists, so callers can read it once
        // construction returns.
        statusHolder.setValue(status);
        buildContent();
    }

    @Override
    public void buildContent() {
        int actionCount = DialogOwner.mode;
        // Closing this frame from its title bar ends the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        URL resource = null;
        // In debug mode the eighth constant is loaded unless DialogOwner.mode is nonzero, in which
        // case NamedValue2.counter is bumped and the ninth is loaded, as it always is outside
        // debug mode.
        if (ExternalRunner.isDebugMode()) {
            resource = ClassLoader.getSystemClassLoader().getResource(encoded[8]);
            if (actionCount != 0) {
                int counter = NamedValue2.counter;
                counter++;
                NamedValue2.counter = counter;
                resource = ClassLoader.getSystemClassLoader().getResource(encoded[9]);
            }
        } else {
            resource = ClassLoader.getSystemClassLoader().getResource(encoded[9]);
        }
        // Without the image the frame simply has no icon panel.
        if (resource != null) {
            JLabel iconLabel = new JLabel(new ImageIcon(resource));
            iconLabel.setBorder(BorderFactory.createEmptyBorder(50, 25, 25, 25));
            addPanel(iconLabel, encoded[6]);
        }
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
        String url = BuildInfo.getName();
        if (ExternalRunner.isDebugMode()) {
            // In debug mode a stored suffix is appended to the link text.
            url = new StringBuilder(String.valueOf(url)).append(encoded[4]).toString();
        }
        JButton linkBtn = new JButton(new StringBuilder(String.valueOf(Labels.getLabel(encoded[0]))).append(" ").append(url).toString());
        linkBtn.addActionListener(new WebLinkAction());
        JButton licenseBtn = new JButton(Labels.getLabel(encoded[2]));
        licenseBtn.addActionListener(new OpenDialogAction(this));
        JComponent actionComp = null;
        // NOT_STARTED gives a button whose pattern is filled with 7 and handled by
        // OkButtonListener; OK gives a button handled by DialogCloseListener4, labeled with the
        // remaining days when above zero (for 12 days the pattern gets 12) or with a fixed label
        // otherwise; every other state shows a plain label with no action.
        if (status == LicenseState.NOT_STARTED) {
            actionComp = new JButton(MessageFormat.format(Labels.getLabel(encoded[3]), 7));
            ((JButton) actionComp).addActionListener(new OkButtonListener(this, null));
        } else if (status == LicenseState.OK) {
            int rDays = status.getRemainingDays();
            if (rDays > 0) {
                actionComp = new JButton(MessageFormat.format(Labels.getLabel(encoded[10]), rDays));
            } else {
                actionComp = new JButton(Labels.getLabel(encoded[1]));
            }
            ((JButton) actionComp).addActionListener(new DialogCloseListener4(this));
        } else {
            actionComp = new JLabel(Labels.getLabel(encoded[7]));
        }
        buttonPanel.add(linkBtn);
        buttonPanel.add(licenseBtn);
        buttonPanel.add(actionComp);
        addPanel(buttonPanel, encoded[5]);
        // Sized only after all panels are added, so the frame fits the finished content.
        fitToContent();
    }

    public void waitUntilClosed() {
        int actionCount = DialogOwner.mode;
        setVisible(true);
        // With DialogOwner.mode at zero, the loop waits only while the frame is visible; with any
        // other mode it waits at least once even if the frame is already hidden. An interrupt is
        // ignored and the visibility test runs again.
        for (boolean check = actionCount == 0; !check || isVisible(); check = true) {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e5) {}
            }
        }
    }

    // Decoding of the obfuscated string constants.

    private static final String[] encoded = new String[]{ toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars("")), toChars(decodeChars(""))};
/**
 * Turns the stored string into a char array for toChars; a one-character input is also XORed with
 * 0x32 first.
 */
private static char[] decodeChars(String _v) {
    char[] d = _v.toCharArray();
    if (d.length == 1) {
        d[0] ^= 0x32;
    }
    return d;
}
/**
 * Each char is XORed with a key picked by its index modulo 5; the result is interned.
 */
private static String toChars(char[] c) {
    for (int i = 0, l = c.length; i < l; i++) {
        c[i] = (char) (c[i] ^ switch (i % 5) { case 0 -> 0x5; case 1 -> 0x7c; case 2 -> 0x20; case 3 -> 0x63; default -> 0x32;});
    }
    return new String(c).intern();
}}
