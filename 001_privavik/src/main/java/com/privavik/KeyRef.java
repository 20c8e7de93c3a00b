/*
 * Declares a reference that yields its element through get.
 */
package com.privavik;

interface KeyRef<E> {
    E get();
}
