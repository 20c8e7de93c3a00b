/*
 * Lets a JTable accept dragged text. Drags that carry a plain string are accepted as copies. A
 * drop splits the text into values and dispatches a SET_DATA TableRequest aimed at the drop cell
 * and the owner's current key. Transfer failures are rethrown unchecked as AppException4 with the
 * cause attached. The separator and message strings are built at class load by XORing each
 * character with a key chosen by its index modulo 5.
 */
package com.privavik.quablo;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.JTable;

/**
 * Implementation of drop actions for data table.
 */
final class TableDropHandler extends DropTargetAdapter {

    // ----------- //
    // Constructor //
    // ----------- //
    /**
     * @param table target of DND operations
     * @param dispatcher handler for {@code TableRequest} events
     */
    TableDropHandler(final CellTablePanel owner, final JTable table,
            final Controller2 dispatcher) {
        this.owner = owner;
        this.table = table;
        this.dispatcher = dispatcher;
    }
    // --------------- //
    // DnD-Interaction //
    // --------------- //
    @Override
    public void dragEnter(final DropTargetDragEvent dtde) {
        // Drags without a string flavor are neither accepted nor rejected here, so the default
        // handling applies.
        if (dtde.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            dtde.acceptDrag(DnDConstants.ACTION_COPY);
        }
    }

    @Override
    public void drop(final DropTargetDropEvent event) {
        if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            // The drop must be accepted before the transfer data is read.
            event.acceptDrop(event.getDropAction());
            String[] values = null;
            // columnAtPoint and rowAtPoint return -1 outside any column or row, and -1 is passed
            // on unchanged.
            final int col = table.columnAtPoint(event.getLocation());
            final int row = table.rowAtPoint(event.getLocation());
            try {
                values = readDropText(event);
                // Both flags are true and are passed as replace and merge. A null values array
                // stays null; a non-null one is copied by the request.
                final TableRequest request = new TableRequest(
                        TableOperation.SET_DATA, values, row, col,
                        owner.currentKey, true, true);
                dispatcher.dispatchAll(request);
            }
            catch (final UnsupportedFlavorException e) {
                // Checked failures are wrapped because drop cannot declare them; the original
                // exception is kept as the cause.
                throw new AppException4(dropErrorMessage, e);
            }
            catch (final IOException e) {
                throw new AppException4(dropErrorMessage, e);
            }
        }
        else {
            // Drops without string data are rejected outright.
            event.rejectDrop();
        }
    }

    /**
     * Reads the dropped text and splits it into values.
     * @param event containing string data
     * @return string values or {@code null}
     * @throws UnsupportedFlavorException if transfer data was incompatible
     * @throws IOException if transfer failed
     */
    private String[] readDropText(final DropTargetDropEvent event)
            throws UnsupportedFlavorException, IOException {
        // Returns null when the transfer data is null. Otherwise the text is split with
        // String.split regex rules, which drop trailing empty values.
        if (event.getTransferable().getTransferData(DataFlavor.stringFlavor)
                != null) {
            return event.getTransferable()
                        .getTransferData(DataFlavor.stringFlavor).toString()
                                                                 .split(separator);
        }
        return null;
    }
    private static final String separator = decryptString(toKeyChars(""));
    private static final String dropErrorMessage = decryptString(toKeyChars(""));
    final CellTablePanel owner;
    /**
     * Data table.
     */
    private final JTable table;
    /**
     * Event dispatch.
     */
    private final Controller2 dispatcher;

    /**
     * A one-character input gets an extra XOR with 0x17 before decryptString runs; other lengths
     * pass through unchanged.
     */
    private static char[] toKeyChars(final String str) {
        final char[] cs = str.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x17;
        }
        return cs;
    }

    private static String decryptString(final char[] ks) {
        final int len = ks.length;
        // out is the same array as ks, so the input is overwritten in place.
        final char[] out = ks;
        for (int i = 0; len > i; i++) {
            final int key;
            // The key cycles with position; for example, index 7 gives 7 % 5 = 2 and uses 27.
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 23;
                    break;
            }
            out[i] = (char) (out[i] ^ key);
        }
        // intern returns the pooled canonical instance of the decoded string.
        return new String(out).intern();
    }
}
