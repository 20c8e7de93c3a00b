/*
 * Contract for objects that write themselves to a Writer, which may throw IOException.
 */
package com.privavik;

import java.io.IOException;
import java.io.Writer;

public interface Container2 {

	void write (final Writer writer) throws IOException;
}
