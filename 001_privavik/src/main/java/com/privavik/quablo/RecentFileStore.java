package com.privavik.quablo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The static methods manage a pool of 9 recent {@link File} instances.
 * 
 * @see TaskCallback2
 * 
 */
public final class RecentFileStore
{
   private static TaskCallback2 handler;


   /**
    * Adds a given {@link File} to the most recent files.
    * 
    * @param file
    *           A {@link File} instance.
    * 
    * @throws AppException4
    *            If the pref values cannot be accessed.
    */
   public static void addRecentFile( File file )
   {
      try
      {
         Preferences prefs = preferences();
         List< String > keys = Arrays.asList( prefs.keys() );

         // Sort the keys by their integer values.
         Collections.sort( keys, new KeyComparator() );

         List< String > selected = new ArrayList< String >();
         for( String key : keys )
         {
            String value = prefs.get( key, null );
            selected.add( value );
         }

         for( String key : keys )
         {
            prefs.remove( key );
         }

         String fileName = file.getAbsolutePath();
         int index;
         while( ( index = selected.indexOf( fileName ) ) >= 0 )
         {
            selected.remove( index );
         }

         if( selected.isEmpty() )
            selected.add( fileName );
         else
            selected.add( 0, fileName );
         while( selected.size() > maxRecentFiles() )
            selected.remove( selected.size() - 1 );

         index = 1;
         for( String fn : selected )
            prefs.put( Integer.toString( index++ ), fn );
         prefs.sync();

         notifyHandler();
      }
      catch( BackingStoreException ex )
      {
         throw new AppException4( strings[ 1 ], ex );
      }
   }


   private static final File[] EMPTY_FILES = new File[ 0 ];


   /**
    * Returns all files stored in the recent files preferences.
    * 
    * @return An array of {@link File} instances.
    * @throws AppException4
    *            If the pref values cannot be accessed.
    */
   public static File[] getRecentFiles()
   {
      try
      {
         Preferences prefs = preferences();
         Collection< File > files = new ArrayList< File >();
         for( String key : prefs.keys() )
         {
            String path = prefs.get( key, null );
            if( path != null )
               files.add( new File( path ) );
         }
         return files.toArray( EMPTY_FILES );
      }
      catch( BackingStoreException ex )
      {
         throw new AppException4( strings[ 0 ], ex );
      }
   }


   /**
    * Sets the {@link TaskCallback2} to execute when the recent files change.
    * 
    * @param method
    *           A {@link TaskCallback2} with a relevant handling method.
    */
   public static void setHandler( TaskCallback2 method )
   {
      handler = method;
   }


   private static Preferences preferences()
   {
      return RecentCorpusPreferences.preferences;
   }


   private static int maxRecentFiles()
   {
      return 9;
   }


   private static void notifyHandler()
   {
      handler.execute();
   }


   private RecentFileStore()
   {
   }


   private static final String[] strings;

   static
   {
      strings = new String[] { decode( decode( "" ) ),
            decode( decode( "" ) ) };
   }


   private static char[] decode( final String s )
   {
      final char[] chars = s.toCharArray();
      if(chars.length == 1)
      {
         chars[ 0 ] = (char) ( chars[ 0 ] ^ 106 );
      }
      return chars;
   }


   private static String decode( final char[] chars )
   {
      for( int i = 0, length = chars.length; length > i; ++i )
      {
         final char c = chars[ i ];
         int key;
         switch( i % 5 )
         {
            case 0:
            {
               key = 10;
               break;
            }
            case 1:
            {
               key = 53;
               break;
            }
            case 2:
            {
               key = 52;
               break;
            }
            case 3:
            {
               key = 24;
               break;
            }
            default:
            {
               key = 106;
               break;
            }
         }
         chars[ i ] = (char) ( c ^ key );
      }
      return new String( chars ).intern();
   }

}
