/*
 * Subtype of Iterator that adds no members of its own and is typed by its element G.
 */
package com.privavik;

import java.util.Iterator;

public interface ObjectCursor<G> extends Iterator<G>
{
}
