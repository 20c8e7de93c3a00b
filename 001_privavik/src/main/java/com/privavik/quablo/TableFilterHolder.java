package com.privavik.quablo;

public class TableFilterHolder implements ValueSource<Document3> {

    private final Document3 document2;

    public TableFilterHolder(Document3 document) {
        document2 = document;
    }

    @Override
    public ExtractionOption getType() {
        return ExtractionOption.TABLE_FILTER;
    }

    @Override
    public Document3 getSource() {
        return document2;
    }
}
