/*
 * Routes bus events to the FileImportController. Removals, page fetches, selection changes and
 * page index changes pass straight through. A settings event saves the matching project file and
 * then announces either completion or an error on the Controller2 bus. Event types not overridden
 * here keep NoOpVisitor's behavior.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.FileNotFoundException;

/**
 * Event handler forwarding document events to the file import controller.
 */
final class ClientEventHandler extends NoOpVisitor {
    private final FileImportController owner;
    private final Controller2 bus;

    public ClientEventHandler(FileImportController owner, Controller2 bus) {
        this.owner = owner;
        this.bus = bus;
    }

    @Override
    public void handle(ArrayValue arrayValue) {
        // Each removed view is first mapped to its controller item, then that item is removed from
        // the active set.
        for (ReportView removed : arrayValue.getValue()) {
            owner.removeActive(owner.findItem(removed));
        }
    }

    @Override
    public void handle(DocumentSession documentSession) {
        // Only sessions whose owner is REQUEST trigger a fetch; all other sessions are ignored.
        if (documentSession.getOwner() == RequestType.REQUEST) {
            owner.fetchPage(documentSession.getValue(), documentSession.getIndex(), documentSession.getDocuments(), documentSession.getFilters());
        }
    }

    @Override
    public void handle(DockEvent dockEvent) {
        owner.selectItem(dockEvent.getValue());
    }

    @Override
    public void handle(IndexedReportViewEvent pageEvent) {
        owner.setPageIndex(pageEvent.getValue(), pageEvent.getIndex());
    }

    @Override
    public void handle(SettingsDocumentValue documentEvent) {
        final ReportView document = documentEvent.getValue();
        final ProjectFile node = owner.getItem(document);
        // A view with no project file is skipped without any event.
        if (node != null) {
            // save document first:
            try {
                // The completion event is dispatched only after saveItem returns. A
                // FileNotFoundException skips it and dispatches a ProcessingException instead,
                // wrapping the cause together with a label message.
                owner.saveItem(node, true);
                final ReportViewEvent completed = new ReportViewEvent(document);
                bus.dispatchAll(completed);
            } catch(FileNotFoundException fnfe) {
                final ProcessingException error = new ProcessingException(fnfe, Labels.getLabel(strings));
                bus.dispatchAll(error);
            }
        }
    }

    private static char[] xorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            chars[i] ^= new int[] { 110, 105, 2, 106, 116 }[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * Label key for the save-failure message, set once at class load.
     */
    private static final String strings;
    static {
        strings = xorDecode(xorChars(""));
    }
}
