/*
 * Keyboard handler for one page of a report shown in a BoardPanel. When the panel has a last-hit
 * element, a key press finishes it and consumes the event, and with BoardPanel.traceEnabled off it
 * stops there. When there is an active area, the arrow keys move it. Key releases turn Delete,
 * Page Up, Page Down and Ctrl with plus or minus into events on the bus, each carrying the report.
 */
package com.privavik.quablo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PageKeyListener extends KeyAdapter {

    private final BoardPanel view;
    private final Controller2 bus;
    /**
     * Zero-based index of the page this listener belongs to; page navigation requests the
     * neighbour of this index.
     */
    private final int pageIndex;
    private final ReportView document;

    PageKeyListener(int pageIndex, Controller2 bus, ReportView document, BoardPanel view) {
        this.pageIndex = pageIndex;
        this.bus = bus;
        this.document = document;
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        if (view.getLastHit() != null) {
            consumeEvent(keyEvent, view.getLastHit());
            if (BoardPanel.traceEnabled)
                ;
            else
                return;
        }
        if (view.getActiveArea() != null) {
            handleArrowKey(keyEvent, (Selectable) view.getActiveArea());
        }
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
        boolean flag = BoardPanel.traceEnabled;
        switch (keyEvent.getKeyCode()) {
        // Delete dispatches a BooleanContext for actual deletion within this report.
        case KeyEvent.VK_DELETE:
            bus.dispatchAll(new BooleanContext(true, DeletionKind.ACTUAL_DELETION, document));
            if (!flag) {
                return;
            }
        case KeyEvent.VK_ESCAPE:
            // Escape only resets the panel's interaction state; nothing is dispatched.
            view.resetInteraction();
            if (!flag) {
                return;
            }
        case KeyEvent.VK_PAGE_DOWN:
            // Page Down is ignored on the last page. With 5 pages and pageIndex 4, 4 + 1 >= 5 and
            // nothing is sent; from pageIndex 3 it requests page 4.
            if (pageIndex + 1 >= document.getPageCount()) {
                return;
            }
            bus.dispatchAll(new IndexedReportViewEvent(document, pageIndex + 1));
            if (!flag) {
                return;
            }
        case KeyEvent.VK_PAGE_UP:
            // Page Up is ignored on the first page, index 0.
            if (pageIndex <= 0) {
                return;
            }
            bus.dispatchAll(new IndexedReportViewEvent(document, pageIndex - 1));
            if (!flag) {
                return;
            }
        case KeyEvent.VK_PLUS:
        case KeyEvent.VK_ADD:
            // Plus needs Ctrl held, and then it dispatches a RotatedPageSpec with CommandKind.IN
            // for the report.
            if (!keyEvent.isControlDown()) {
                return;
            }
            bus.dispatchAll(new RotatedPageSpec(document, CommandKind.IN));
            if (!flag) {
                return;
            }
        case KeyEvent.VK_MINUS:
        case KeyEvent.VK_SUBTRACT:
            // Ctrl with minus, on either the main or the keypad key, dispatches CommandKind.OUT;
            // without Ctrl the key is ignored.
            if (keyEvent.isControlDown()) {
                bus.dispatchAll(new RotatedPageSpec(document, CommandKind.OUT));
            }
            return;
        default:
            return;
        }
    }

    /**
     * Consuming marks the event so Swing does not process it further. A null element is allowed
     * and only skips the finish call.
     */
    private void consumeEvent(KeyEvent keyEvent, Selectable element) {
        keyEvent.consume();
        if (element != null) {
            element.finish();
        }
    }

    private void handleArrowKey(KeyEvent keyEvent, Selectable selectable) {
        boolean flag = BoardPanel.traceEnabled;
        // The editor to finish is the selectable itself when it is an EditorView, or the mode of a
        // SelectableItem. For any other type it stays null and consumeEvent only consumes.
        EditorView control = null;
        if (selectable instanceof EditorView) {
            control = (EditorView) selectable;
        } else if (selectable instanceof SelectableItem) {
            control = ((SelectableItem) selectable).getMode();
        }
        switch (keyEvent.getKeyCode()) {
        // The arrows call setBounds with (1, 0) for Right, (0, -1) for Up, (0, 1) for Down and
        // (-1, 0) for Left, then consume the event and repaint the panel.
        case KeyEvent.VK_RIGHT:
            selectable.setBounds(1, 0, 13, true);
            consumeEvent(keyEvent, control);
            view.repaint();
            return;
        case KeyEvent.VK_UP:
            selectable.setBounds(0, -1, 13, true);
            consumeEvent(keyEvent, control);
            if (!flag) {
                view.repaint();
                return;
            }
        case KeyEvent.VK_DOWN:
            selectable.setBounds(0, 1, 13, true);
            consumeEvent(keyEvent, control);
            if (!flag) {
                view.repaint();
                return;
            }
        case KeyEvent.VK_LEFT:
            selectable.setBounds(-1, 0, 13, true);
            consumeEvent(keyEvent, control);
            if (!flag) {
                view.repaint();
                return;
            }
            selectable.setBounds(1, 0, 13, true);
            consumeEvent(keyEvent, control);
            view.repaint();
            return;
        // Other keys only repaint the panel.
        default:
            view.repaint();
            return;
        }
    }
}
