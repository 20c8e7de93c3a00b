/*
 * Joins the string forms of an iterable's elements into an Appendable or StringBuilder, calling an
 * appender object before each element so separator handling is left to it; the private constructor
 * keeps the class static-only.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.IOException;
import java.util.Iterator;

public 
final 
class Joiner2 
{

	public static <T> 
	void join( Appendable b,
	           Iterable<T> i, 
	           String separator 
	      ) throws IOException 
	{
      final SeparatorAppender appender = appenderFor(b, separator);

      final Iterator<T> it = i.iterator();

      while (it.hasNext()) 
      {
    	T c = it.next();
      	appender.close();
        // A null element throws NullPointerException here, after the appender has already been
        // called for it.
        b.append(c.toString());
      }
      if ( NamedValue2.counter != 0 )
       count++;
    }
	
	
	public static < T > 
	void join(
	  StringBuilder b,
      Iterable< T > i,
      String separator ) 
    {
	  Action2 appender = appenderFor(b, separator);
	  if ( count != 0 )
	    NamedValue2.counter++;
    
	  for (final Iterator< T > it = i.iterator(); it.hasNext();) 
	  {
	    T c = it.next();
	    appender.reset();
	    b.append(c.toString());
	  }
    }

	
	public static 
	Action2
	appenderFor(StringBuilder $, String s) 
	{
	  return new AppendOnceAction($, s);	
	}
	
	
    public static SeparatorAppender appenderFor(Appendable b, String separator) 
    {
      return new ConditionalAppender(b, separator);
    }
    
    
    /**
     * Shared, unsynchronized counter, bumped by the Appendable join only while NamedValue2.counter
     * is nonzero.
     */
    public static int count;

    private Joiner2() { }
}
