/*
 * Input stream wrapper whose close does nothing; reads pass through to the wrapped stream, which
 * stays open for its owner to close.
 */
package com.privavik;

import java.io.InputStream;

import org.apache.commons.io.input.ProxyInputStream;

public class NonClosingInputStream extends ProxyInputStream {

    public NonClosingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Closing this wrapper leaves the wrapped stream open.
     */
    public void close() {
    }
}
