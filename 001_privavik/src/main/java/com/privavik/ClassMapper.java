/*
 * Declares one operation that resolves a Class to its Lookup.
 */
package com.privavik;

public interface ClassMapper 
{

	  Lookup forClass(Class<?> clas);
	
}
