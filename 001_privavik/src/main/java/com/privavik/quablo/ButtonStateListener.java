/*
 * Visitor that keeps a MainToolBar's buttons and its pageIndexes in step with events. One handler
 * turns everything off and clears the indexes, one enables buttons by whether any items are
 * present, and one drops listed documents from the indexes. The remaining handlers only defer to
 * the superclass.
 */
package com.privavik.quablo;

final class ButtonStateListener extends EmptyEventVisitor {

    final MainToolBar owner;

    private ButtonStateListener(final MainToolBar owner) {
        this.owner = owner;
    }

    ButtonStateListener(final MainToolBar owner, final ButtonStateListener unused) {
        this(owner);
    }

    @Override
    public void handle(BooleanEvent2 event) {
        // Every button, including OCR, is disabled, and the page index collection is emptied.
        super.handle(event);

        owner.exportButton.setEnabled(false);
        owner.applyButton.setEnabled(false);
        owner.compositeButton.setEnabled(false);
        owner.recognizeButton.setEnabled(false);
        owner.saveButton.setEnabled(false);
        owner.cleanButton.setEnabled(false);

        owner.ocrButton.setEnabled(false);

        owner.pageIndexes.clear();
    }

    @Override
    public void handle(ItemsFlagEvent event) {
        super.handle(event);

        // The event value must be an Iterable, otherwise the cast throws ClassCastException; one
        // element is enough to enable the buttons.
        final boolean enabled = ((Iterable<?>) event
                .getValue())
                .iterator()
                .hasNext();

        owner.exportButton.setEnabled(enabled);
        // Apply is always turned off here, whatever the item count.
        owner.applyButton.setEnabled(false);
        owner.compositeButton.setEnabled(enabled);
        owner.recognizeButton.setEnabled(enabled);
        owner.saveButton.setEnabled(enabled);
        owner.cleanButton.setEnabled(enabled);

        // OCR needs both items and ExternalRunner.isEnabled(), so with no external runner it stays
        // off.
        owner.ocrButton.setEnabled(enabled
                && ExternalRunner.isEnabled());
    }

    @Override
    public void handle(ReferenceSetting event) {
        super.handle(event);
    }

    @Override
    public void handle(ItemArrayHolder event) {
        // Unlike the other handlers this one skips super.handle, and documents missing from
        // pageIndexes are simply not found.
        for (ReportView document : event.getValue()) {
            owner.pageIndexes.remove(document);
        }
    }

    @Override
    public void handle(FlaggedString event) {
        super.handle(event);
    }

}
