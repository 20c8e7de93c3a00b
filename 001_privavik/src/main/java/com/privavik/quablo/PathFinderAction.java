/*
 * Moves to the next link after the current position. It searches the document's pages forward from
 * the current one, wraps once to page 0 with a notice, and opens the first link it finds. The
 * index field is shared state: actionPerformed seeds it from the current page index, findNext and
 * reportNotFound advance or reset it, and openNode then receives the page where the match was
 * found. When no link is found, a titled message is shown.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class PathFinderAction implements ActionListener {

    private final DocumentPanel source;
    /**
     * The page currently being searched; it is meaningful only during and just after one
     * actionPerformed call.
     */
    private int index;

    final MenuOwner owner;

    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public PathFinderAction(MenuOwner mo, DocumentPanel session) {
        owner = mo;
        source = session;
    }


    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Without a current page selection, the search starts from a point built from the current
        // page's count.
        GridPoint position = (source.getCurrentPage() != null) ? source.getCurrentPage().getStart() : new GridPoint(0, source.getDocument().getPage(source.getPageIndex())
                .count());
        index = source.getPageIndex();
        DelegatingWrapper next = findNext(position);
        if (next == null) {
            UiHelper.showMessageWithTitle(Labels.getLabel(strings[1]),Labels.getLabel(strings[2]),
                    2);
            if (DocumentPanel.guardFlag == 0) {
                return;
            }
        }
        // Remembered so that a failed open can put the view back on the page it showed before.
        int oldPos = source.getPageIndex();
        try {
            source.openNode(next, index);
        } catch (Exception e) {
            // The exception is swallowed; the user only sees the page restored.
            source.setCurrentPage(oldPos);
        }
    }

    // Searches forward from the start position, wrapping around to the first page once
    private DelegatingWrapper findNext(GridPoint start) {
        DelegatingWrapper first = null;
        boolean wrap = false;
        int end = source.getDocument().getPageCount();
        // With 3 pages and no later link from page 1, the search checks pages 1 and 2. Index then
        // reaches 3, so the notice shows and index resets to 0. Pages 0 to 2 are checked again,
        // and at index 3, with wrap already set, the search returns null.
        while (first == null && index <= end) {
            if (index == end) {
                if (wrap) {
                    return null;
                }
                wrap = true;
                reportNotFound();
            }
            Iterator iterator = source.getDocument().getPage(index).links().iterator();
            while (iterator.hasNext()) {
                DelegatingWrapper candidate = (DelegatingWrapper) iterator.next();
                // The start position filters candidates by row and then by column only on the
                // starting page; on any other page the first link is taken.
                if (index == source.getPageIndex() && candidate.getStart().getRow() >= start.getRow()) {
                    if (candidate.getStart().getRow() != start.getRow()) {
                        continue;
                    }
                    if (candidate.getStart().getColumn() <= start.getColumn()) {
                        continue;
                    }
                }
                first = candidate;
                break;
            }
            if (first == null) {
                index++;
                // Wraps as soon as the search runs past the last page, so the notice appears at
                // most once per search.
                if (index == source.getDocument().getPageCount() && !wrap) {
                    wrap = true;
                    reportNotFound();
                }
            }
        }
        return first;
    }

    private void reportNotFound() {
        // Resetting index here is what sends the search back to page 0.
        index = 0;
        UiHelper.showMessage(Labels.getLabel(strings[0]));
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 48;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int i = position;
            chars[i] ^= ((position % 5 == 0) ? 47 : ((position % 5 == 1) ? 66 : ((position % 5 == 2) ? 32 : ((position % 5 == 3) ? 116 : 48))));
        }
        return new String(chars).intern();
    }

}
