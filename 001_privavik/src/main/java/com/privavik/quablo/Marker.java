/*
 * Empty interface declaring no methods, usable as a type tag.
 */
package com.privavik.quablo;

public interface Marker {}
