package com.privavik.quablo;

public final class BooleanContext extends PdfDocumentEvent<Boolean> {
    private final Document2 entry;
    private final DeletionKind target;

    public BooleanContext(final boolean value, final DeletionKind target, final Document2 entry) {
        super(value);
        this.target = target;
        this.entry = entry;
    }

    public Document2 getEntry() {
        return this.entry;
    }

    public DeletionKind getTarget() {
        return this.target;
    }
}
