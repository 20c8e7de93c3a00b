/*
 * An Iterator over G that declares no members of its own.
 */
package com.privavik;

import java.util.Iterator;

public interface ErrorDetails<G> extends Iterator<G> {
}
