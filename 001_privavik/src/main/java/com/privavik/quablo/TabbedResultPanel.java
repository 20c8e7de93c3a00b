package com.privavik.quablo;

import com.privavik.KeyedCache;

import java.awt.BorderLayout;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows the scroll pane registered for the selected report view, or an
 * empty panel when there is none.
 */
public final class TabbedResultPanel extends JPanel {

    /**
     * Layout constraint used when adding the displayed component.
     */
    private static final String
            centerPosition = unmask(prepare(""));

    public TabbedResultPanel(Controller2 notifier, Controller dataSource) {
        this.notifier = notifier;
        this.dataSource = dataSource;
        setLayout(new BorderLayout());
        add(emptyPanel);

        notifier
                .addListener(new TableModelUpdater(this, dataSource, null));

        notifier
                .addListener(new ResetHandler(this));
    }

    final void drawNewZones(ReportView key, int rowIndex, KeyedCache<PageZoom, Image> cache)
            throws InterruptedException, InvocationTargetException {
        SwingUtilities
                .invokeAndWait(new ThumbnailGridBuilder(this, rowIndex, cache, key, null));
    }

    final Controller2 notifier;

    final Controller dataSource;

    /**
     * Scroll panes by report view.
     */
    final Map<ReportView, JScrollPane> scrollPanes
            = new HashMap<>();

    /**
     * Thumbnail lists by report view.
     */
    final Map<ReportView, List<PageThumbnail>> itemsByKey = new HashMap<>();

    /**
     * Thumbnails of the report view shown last.
     */
    List<PageThumbnail> currentItems;

    ReportView currentKey;

    private static final String
            placeholderText = unmask(prepare(""));

    /**
     * Shown when no scroll pane is displayed.
     */
    private static final JPanel emptyPanel;

    static {
        emptyPanel = new JPanel();
        emptyPanel.setBackground(UiHelper.grayColor);
    }

    void refreshItems() {
        final int flagValue = DocumentPanel.guardFlag;
        if (currentItems != null && scrollPanes.get(currentKey) != null) {
            for (PageThumbnail thumb : currentItems) {
                thumb.setHighlighted(false);
            }
            JScrollPane scrollPane = scrollPanes.get(currentKey);
            if (flagValue == 0) {
                scrollPane.repaint();
            }
        }
    }

    /**
     * Selects and makes visible the display for the specified {@code ReportView}.
     *
     * @param key the report view to show, or {@code null} for the empty panel
     */
    final void showPane(ReportView key) {

        if (key != null) {
            JScrollPane grid = scrollPanes.get(key);
            List<PageThumbnail> dataView = itemsByKey.get(key);
            if (dataView != null) {
                currentItems = dataView;
            }
            if (grid == null) {
                this.repaint();
                return;
            } else {
                removeAll();
                add(grid);
                if (DocumentPanel.guardFlag == 0) {
                    repaint();
                    return;
                }
            }
        }
        if (currentItems != null) {
            currentItems.clear();
        }

        removeAll();
        add(emptyPanel);
        /* Force the panel to repaint itself to show we have nothing. */
        repaint();
    }

    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 23);
        }
        return chars;
    }

    private static String unmask(char[] chars) {
        int index, length;
        for (index = 0, length = chars.length; length > index; index++) {
            chars[index] = (char) ((int) chars[index] ^ (int) (index % 5 == 0 ? 'U'
                    : (index % 5 == 1 ? 15 : (index % 5 == 2 ? 'C' : (index % 5 == 3 ? '|' : '\027')))));
        }
        return new String(chars).intern();
    }
}
