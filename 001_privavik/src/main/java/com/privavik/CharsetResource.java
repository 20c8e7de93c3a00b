package com.privavik;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.Charset;

public abstract class CharsetResource implements ManagedFile {

    private Charset charset = Charset.defaultCharset();
    public static boolean lenient;
    private static final String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    protected CharsetResource() {
    }

    @Override
    public final Charset getCharset() {
        return this.charset;
    }

    @Override
    public final String getName() {
        return this.charset.name();
    }

    @Override
    public File getFile() {
        throw new UnsupportedOperationException(String.format(strings[0], this.toString()));
    }

    @Override
    public Reader openReader() throws IOException {
        return new InputStreamReader(this.openInputStream(), this.charset);
    }


    @Override
    public URI toUri() {
        throw new UnsupportedOperationException(String.format(strings[3], this.toString()));
    }

    @Override
    public Writer openWriter() throws IOException {
        return new OutputStreamWriter(this.openOutputStream(), this.charset);
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public final void setName(String name) {
        if (name == null) {
            throw new IllegalArgumentException(strings[2]);
        }
        if (!Charset.isSupported(name)) {
            throw new IllegalArgumentException(String.format(strings[1], name));
        }
        this.charset = Charset.forName(name);
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= 'R';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "@\"\u007F\u000BR".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
