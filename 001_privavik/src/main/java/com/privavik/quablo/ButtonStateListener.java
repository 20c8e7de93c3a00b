package com.privavik.quablo;

final class ButtonStateListener extends EmptyEventVisitor {

    final Context owner;

    private ButtonStateListener(final Context owner) {
        this.owner = owner;
    }

    @Override
    public void handle(BooleanEvent2 event) {
        super.handle(event);

        owner.exportButton.setEnabled(false);
        owner.applyButton.setEnabled(false);
        owner.combineButton.setEnabled(false);
        owner.deskewButton.setEnabled(false);
        owner.rotateButton.setEnabled(false);
        owner.cleanButton.setEnabled(false);

        owner.ocrImagesButton.setEnabled(false);

        owner.pageIndexes.clear();
    }

    @Override
    public void handle(ItemsFlagEvent event) {
        super.handle(event);

        final boolean enabled = ((Iterable<?>) event
                .getEnabled())
                .iterator()
                .hasNext();

        owner.exportButton.setEnabled(enabled);
        owner.applyButton.setEnabled(false);
        owner.combineButton.setEnabled(enabled);
        owner.deskewButton.setEnabled(enabled);
        owner.rotateButton.setEnabled(enabled);
        owner.cleanButton.setEnabled(enabled);

        owner.ocrImagesButton.setEnabled(enabled
                && ExternalRunner.isEnabled());
    }

    @Override
    public void handle(ReferenceSetting event) {
        super.handle(event);
    }

    @Override
    public void handle(ItemArrayHolder event) {
        for (Document2 document : event.getValue()) {
            owner.pageIndexes.remove(document);
        }
    }

    @Override
    public void handle(FlaggedString event) {
        super.handle(event);
    }

}
