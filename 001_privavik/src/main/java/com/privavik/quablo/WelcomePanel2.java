/*
 * Builds a transparent welcome panel on a one-column GridBagLayout, with a titled icon in row 0, a
 * random hint in row 1 and a clickable next-step label in row 2. The title and next-step text come
 * from Labels, and all three labels share one font family from strings. Clicks on the next-step
 * label go to a MouseClickHandler given this panel, and hover changes go to a HoverColorListener.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Welcome panel with a title, a tip and a clickable label for the next step.
 *
 */
public class WelcomePanel2 extends JPanel {

    /**
     * Five entries, each built at class load by toChars and then decode; buildUi reads indices 1,
     * 2 and 3.
     */
    private static final String[] strings =
            { decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
            };

    JPanel contentPanel;
    private JLabel titleLabel;

    private JLabel nextLabel;
    JLabel tipLabel;
    
    public WelcomePanel2() {
        super();
        buildUi();
        // Runs after buildUi and affects only this outer panel; the child panels set their own
        // opacity.
        setOpaque(false);
    }

    private void buildUi() {
        setLayout(new BorderLayout());
        contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder());
        add(contentPanel);
        
        contentPanel.setOpaque(false);

        ImageIcon titleIcon = IconLoader.loadIcon(IconId.WELCOME_TIPS);

        titleLabel = new JLabel(titleIcon);
        titleLabel.setText(Labels.getLabel(strings[1]));
        titleLabel.setFont(new Font(strings[2], Font.BOLD, 36));
        titleLabel.setForeground(MainPanel.FOREGROUND_COLOR);
        // Row 0 fills its cell but has zero weight, so any extra space goes to the tip row.
        contentPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        ImageIcon nextIcon = IconLoader.loadIcon(IconId.WELCOME_NEXT);
        nextLabel = new JLabel(Labels.getLabel(strings[3]), nextIcon, JLabel.RIGHT);
        nextLabel.setFont(new Font(strings[2], Font.BOLD, 18));
        nextLabel.setForeground(MainPanel.FOREGROUND_COLOR);

        nextLabel.setOpaque(false);
        nextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nextLabel.addMouseListener(new MouseClickHandler(this));
        nextLabel.addMouseListener(new HoverColorListener());
        JPanel nextStepPanel = new JPanel(new BorderLayout());
        nextStepPanel.add(nextLabel);
        nextStepPanel.setOpaque(false);
        // Row 2 is anchored east with no fill, which keeps the next-step label at its preferred
        // size on the right.
        contentPanel.add(nextStepPanel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        tipLabel = new JLabel();
        tipLabel.setOpaque(false);
        tipLabel.setForeground(MainPanel.FOREGROUND_COLOR);
        tipLabel.setFont(new Font(strings[2], Font.BOLD | Font.ITALIC, 16));
        // The hint is chosen once per panel and nothing here refreshes it.
        tipLabel.setText(RandomHintProvider.nextHint());
        // The preferred size is 300 by 40, and the maximum lets the label grow to 400 high.
        tipLabel.setMaximumSize(new Dimension(300, 400));
        tipLabel.setPreferredSize(new Dimension(300, 40));
        contentPanel.add(tipLabel, new GridBagConstraints(0, 1, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Resets this panel's look-and-feel delegate from UIManager after the children have been
        // added.
        updateUI();
    }
    private static char[] toChars(String str){
        char[] x = str.toCharArray();
        if(x.length == 1){
            x[0] ^= 53;
        }
        return x;
    }
    /**
     * XORs each char with one of five keys chosen by index mod 5 and interns the result. toChars
     * has already applied the last key to any one-character string.
     */
    private static String decode(char[] x){
        char[] chars = x;
        int len = chars.length;
        for(int i=0;!(i>=len);i++)
        {
            switch(i % 5)
            {
                case 0:
                    chars[i] ^= 82;
                    break;
                case 1:
                    chars[i] ^= 89;
                    break;
                case 2:
                    chars[i] ^= 31;
                    break;
                case 3:
                    chars[i] ^= 105;
                    break;
                default:
                    chars[i] ^= 53;
            }
        }
        return new String(chars).intern();
    }
}
