package com.privavik.quablo;

/**
 * Marker interface; its class is the default binding type returned by
 * {@link AnnotationUtils#getBindingType}.
 */
public interface TypeMarker {
}
