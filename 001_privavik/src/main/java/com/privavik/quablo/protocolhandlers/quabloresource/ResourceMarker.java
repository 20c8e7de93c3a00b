/*
 * Declares an interface with no members, visible only inside its own package.
 */
package com.privavik.quablo.protocolhandlers.quabloresource;

interface ResourceMarker {
}
