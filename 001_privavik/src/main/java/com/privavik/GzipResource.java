/*
 * Wraps another ManagedFile with gzip compression: reads pass through GZIPInputStream and writes
 * through GZIPOutputStream over the delegate's own streams. Resolving a relative path wraps the
 * delegate's result again, so children are gzip views too. equals and hashCode come from the
 * delegate, so two wrappers of equal files count as equal.
 */
package com.privavik;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipResource extends DelegatingResource {

    private static final String strings = decodeString(decodeChars(""));

    public GzipResource(ManagedFile wrapped) {
        super(wrapped);
    }

    public boolean equals(Object other) {
        // Anything that is not a GzipResource compares by identity only, so a wrapper never equals
        // its bare delegate.
        if (other instanceof GzipResource) {
            return ((GzipResource) other).getDelegate().equals(this.getDelegate());
        } else {
            return other == this;
        }
    }

    public InputStream openInputStream() throws IOException {
        // GZIPInputStream reads the gzip header in its constructor, so data that is not gzip fails
        // here with an IOException rather than on the first read.
        return new GZIPInputStream(this.getDelegate().openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        // The gzip trailer is written only when the stream is finished or closed, so callers must
        // close it for the output to be complete.
        return new GZIPOutputStream(this.getDelegate().openOutputStream());
    }

    public ManagedFile resolve(String relativePath) {
        // The delegate resolves the path; the result is wrapped so files below this one are also
        // compressed.
        return new GzipResource(this.getDelegate().resolve(relativePath));
    }

    public int hashCode() {
        // Uses the delegate's hash to match equals, which compares delegates.
        return this.getDelegate().hashCode();
    }

    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray ();
        if (chars.length == 1) {
            chars [0] ^= 20;
        }
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0, max=chars.length; i < max; i++)
        {
            chars[i] ^= (i % 5 == 0) ? 112 : (i % 5 == 1) ? 107 : (i % 5 == 2) ? 85 :(i % 5 == 3) ? 55 : 20;
        }
        return new String(chars).intern();
    }
    public String toString()
    {
        // Formats the delegate's text into the stored pattern.
        return String.format(strings,this.getDelegate().toString());
    }
}
