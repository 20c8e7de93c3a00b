package com.privavik.quablo;

public final class SettingsDocumentValue extends PdfDocumentEvent<Document2> {

    public SettingsDocumentValue(Document2 data) {
        super(data);
    }

}
