/*
 * Public class with no fields or methods and only the default constructor.
 */
package com.privavik.quablo;

public class Placeholder {

}
