/*
 * Reports the index of the page an element belongs to.
 */
package com.privavik.quablo;

public interface Sizable {

   int getPageIndex();

}
