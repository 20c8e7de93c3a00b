/*
 * GZIP stream whose deflater is swapped for one at best compression with nowrap set, so the
 * deflate data carries no zlib header.
 */
package com.privavik;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

class RawGzipOutputStream extends GZIPOutputStream {

    RawGzipOutputStream(OutputStream stream) throws IOException {
        super(stream);
        // The superclass's deflater is ended first so that its native resources are released
        // before the field is replaced.
        this.def.end();
        this.def = new Deflater(Deflater.BEST_COMPRESSION, true);
    }
}
