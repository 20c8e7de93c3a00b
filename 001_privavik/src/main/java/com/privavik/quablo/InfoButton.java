/*
 * Icon-only button showing the INFO icon, which shows the given text through HtmlMessageListener
 * when clicked.
 */
package com.privavik.quablo;

import java.awt.Dimension;

import javax.swing.JButton;

public class InfoButton extends JButton {

    public InfoButton(final String text) {
        super(null, IconLoader
                .loadIcon(IconId.INFO));

        // Width is the icon width plus 8 pixels with the default height kept; for example, a
        // 16-pixel icon gives 24.
        setPreferredSize(new Dimension(getIcon()
                .getIconWidth() + 8,
                        getPreferredSize().height));
        addActionListener(new HtmlMessageListener(this, text));
    }
}
