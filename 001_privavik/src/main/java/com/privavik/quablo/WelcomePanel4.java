/*
 * Builds a transparent welcome panel with one large clickable label centered in it. The label's
 * text comes from Labels and its font family from a stored key. Clicks go to a ClickForwarder
 * created with this panel, and a HoverColorListener reacts to hovering. parent is assigned before
 * the layout is built, so it is already set when those listeners are created.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WelcomePanel4 extends JPanel {

    private JLabel welcomeLabel;
    final Controller2 parent;
    private JPanel centerPanel;
    /**
     * Index 1 names the font family and index 2 the label key.
     */
    private static final String keys[] = new String[]{decode(encode("")), decode(encode("")), decode(encode(""))};

    public WelcomePanel4(Controller2 parent) {
        this.parent = parent;
        buildLayout();
        // Left non-opaque, like the inner panel, so the container's background shows through.
        setOpaque(false);
    }

    private void buildLayout() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());

        centerPanel = new JPanel();
        centerPanel.setOpaque(false);
        centerPanel.setLayout(new GridBagLayout());

        ImageIcon startIcon = IconLoader.loadIcon(IconId.WELCOME_MANUAL);

        welcomeLabel = new JLabel(startIcon);
        welcomeLabel.setText(Labels.getLabel(keys[2]));
        welcomeLabel.setFont(new Font(keys[1], Font.BOLD, 36));
        welcomeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        welcomeLabel.setForeground(MainPanel.FOREGROUND_COLOR);
        welcomeLabel.addMouseListener(new ClickForwarder(this));
        welcomeLabel.addMouseListener(new HoverColorListener());
        // With zero weights, GridBagLayout keeps the label at its preferred size and leaves the
        // spare space around the grid, which keeps the label centered.
        centerPanel.add(welcomeLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // Added without a constraint, so BorderLayout puts it in the center region and stretches
        // it to fill the panel.
        add(centerPanel);
    }

    private static char[] encode(String chars) {
        char[] _chars = chars.toCharArray();
        if (_chars.length == 1)
            _chars[0] ^= 88;
        return _chars;
    }


    /**
     * XORs each char in place with a key chosen by its index modulo 5 and returns the interned
     * result.
     */
    private static String decode(char[] chars) {
        for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
            chars[i] ^= (char) ((i) % 5 == 1 ? 41 : (i) % 5 == 2 ? 81 : i % 5 == 3 ? 79 : i % 5 == 4 ? 88 : 20);
        }
        return new String(chars).intern();
    }
}
