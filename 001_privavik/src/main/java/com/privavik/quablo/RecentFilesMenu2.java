package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;

import javax.swing.JMenu;

/**
 * Menu listing the recently opened entries.
 */
class RecentFilesMenu2 extends JMenu {

    final Controller2 owner;

    // Encoded resource key and entry prefixes.
    private static final String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Creates the menu and fills it with the recent entries.
     */
    public RecentFilesMenu2(Controller2 owner) {
        super(Labels.getLabel(encodedStrings[2]));
        this.owner = owner;
        RecentFiles.addListener(new ForwardingCallback(this));
        rebuildRecentMenu();
        addChangeListener(new VisibilityListener(this));
    }

    public final void rebuildRecentMenu() {
        removeAll();
        for (String path : RecentFiles.getPaths()) {
            // Entries with one of the two prefixes are listed without checking the disk.
            boolean prefixed = path.startsWith(encodedStrings[0]) || path.startsWith(encodedStrings[1]);
            if (prefixed || new File(path).exists()) {
                add(new OpenPathAction(this, path));
            }
        }
    }

    // String decoding helpers.
    private static char[] decodeChars(String s) {
        char[] a = s.toCharArray();
        if (a.length == 1) a[0] ^= 0x0068;
        return a;
    }

    private static String decodeString(char[] a) {
        for (int i = 0, n = a.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 0x0023; break;
                case 1: key = 0x0064; break;
                case 2: key = 0x0005; break;
                case 3: key = 0x003C; break;
                default: key = 0x0068; break;
            }
            a[i] = (char) (a[i] ^ key);
        }
        return new String(a).intern();
    }
}
