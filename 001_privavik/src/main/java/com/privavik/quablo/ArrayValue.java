package com.privavik.quablo;

/** Wraps a generic array.
 */
public final class ArrayValue extends PdfDocumentEvent<Document2[]> {

    public ArrayValue(final Document2[] value) {
        super(value);
    }
}
