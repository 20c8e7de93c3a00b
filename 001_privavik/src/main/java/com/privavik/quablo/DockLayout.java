package com.privavik.quablo;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.FlapDockStation;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.station.split.SplitDockPathProperty;
import bibliothek.gui.dock.station.split.SplitDockProperty;
import bibliothek.gui.dock.util.Priority;
import bibliothek.gui.dock.util.color.ColorManager;
import bibliothek.util.xml.XElement;
import bibliothek.util.xml.XIO;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Manages saving and restoring the layout of the dock framework.
 * 
 */
public final class DockLayout
{
   /** The disk file for saving the layout. */
   public static final File layoutFile;

   /** The layout key in the DockFrontend. */
   private static final String layoutKey = decode( decode( "" ) );


   /**
    * Brings a {@link Dockable} to the foreground.
    * 
    * @param dockable
    *           A {@link Dockable} somewhere on the framework.
    * @return True if the dockable was docked, false otherwise.
    */
   public static boolean bringToFront( Dockable dockable )
   {
      boolean docked = false;

      DockStation parent = dockable.getDockParent();
      if( parent != null )
      {
         parent.setFrontDockable( dockable );
         docked = true;
      }

      return docked;
   }


   /** Delete the layout file. */
   public static void deleteLayoutFile()
   {
      layoutFile.delete();
   }


   /**
    * Docks a given {@link Dockable} at a specified position with default weight.
    * 
    * @param dockable
    *           A {@link Dockable} instance.
    * @param position
    *           A {@link DockPosition} value.
    */
   public static void dockTo( Dockable dockable, DockPosition position )
   {
      dockTo( dockable, position, 0.25 );
   }


   /**
    * Docks a given {@link Dockable} at a specified position with a specified weight.
    * 
    * @param dockable
    *           A {@link Dockable} instance.
    * @param position
    *           A {@link DockPosition} value.
    * @param weight
    *           The split weight to use.
    */
   public static void dockTo( Dockable dockable, DockPosition position, double weight )
   {
      switch( position )
      {
         case SOUTH:
            dockLater( dockable, weight );
            break;
         case WEST:
            dockLeft( dockable, weight );
            break;
         case EAST:
            dockRight( dockable, weight );
            break;
         default:
            throw new EnumException( position );
      }
   }


   /**
    * Docks a given {@link Dockable} onto the main panel with default weight.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    */
   public static void dockRightDefault( Dockable dockable )
   {
      dockRight( dockable, 0.2 );
   }


   /**
    * Docks a given {@link Dockable} onto the main panel.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    * @param weight
    *           The split weight to use.
    */
   public static void dockRight( Dockable dockable, double weight )
   {
      if( !bringToFront( dockable ) )
      {
         if( splitStation != null )
         {
            SplitDockPathProperty property = new SplitDockPathProperty();
            property.add( SplitDockPathProperty.Location.RIGHT, weight, -1 );
            splitStation.drop( dockable, property );
         }
      }
   }


   /**
    * Docks a given {@link Dockable} onto the main panel with default weight.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    */
   public static void dockLeftDefault( Dockable dockable )
   {
      dockLater( dockable, 0.25 );
   }


   /**
    * Docks a given {@link Dockable} onto the main panel.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    * @param weight
    *           The weight to use for the dockable.
    */
   public static void dockLater( Dockable dockable, double weight )
   {
      if( !bringToFront( dockable ) )
      {
         if( splitStation != null )
         {
            Runnable drop = new DockDropTask( weight, dockable );
            SwingUtilities.invokeLater( drop );
         }
      }
   }


   /**
    * Docks a given {@link Dockable} onto the left of the main panel with a wider weight.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    */
   public static void dockLeftWide( Dockable dockable )
   {
      dockLeft( dockable, 0.35 );
   }


   /**
    * Docks a given {@link Dockable} onto the left of the main panel.
    * 
    * @param dockable
    *           The corresponding {@link Dockable}.
    * @param weight
    *           The split weight to use.
    */
   public static void dockLeft( Dockable dockable, double weight )
   {
      if( !bringToFront( dockable ) )
      {
         if( splitStation != null )
         {
            int count = splitStation.getDockableCount();

            List< SplitDockPathProperty > candidates = new ArrayList< SplitDockPathProperty >();
            for( int i = 0; i < count; i++ )
            {
               final Dockable d = splitStation.getDockable( i );
               SplitDockPathProperty property = splitStation.getDockablePathProperty( d );
               SplitDockProperty location = property.toLocation();
               if( location.getX() == 0 )
               {
                  if( location.getWidth() < 0.4 )
                  {
                     candidates.add( splitStation.getDockablePathProperty( splitStation.getDockable( i ) ) );
                  }
               }
            }

            // Find the candidate with the largest height.
            SplitDockPathProperty property = null;
            double maxHeight = -1;
            for( SplitDockPathProperty candidate : candidates )
            {
               SplitDockProperty location = candidate.toLocation();
               double height = location.getHeight();
               if( height > maxHeight )
               {
                  maxHeight = height;
                  property = candidate;
               }
            }

            if( property == null )
            {
               property = new SplitDockPathProperty();
               property.add( SplitDockPathProperty.Location.LEFT, weight, -1 );
            }

            splitStation.drop( dockable, property );
         }
      }
   }


   /**
    * Removes a dockable from its parent station, if it has one.
    * 
    * @param dockable
    *           A {@link Dockable} instance presently docked somewhere.
    */
   public static void redrag( Dockable dockable )
   {
      if( dockable.getDockParent() != null )
      {
         dockable.getDockParent().drag( dockable );
      }
   }


   /**
    * Saves the corresponding layout on disk.
    * 
    * @param frontend
    *           {@link DockFrontend} instance.
    * @param frame
    *           {@link JFrame} instance.
    * 
    * @throws FileNotFoundException
    * @throws IOException
    */
   public static void saveLayout( DockFrontend frontend, JFrame frame ) throws FileNotFoundException, IOException
   {
      // Park undocked dockables on the flap station before saving.
      for( Dockable dockable : frontend.listDockables() )
      {
         DockStation station = dockable.getDockParent();
         if( station == null )
         {
            flapStation.drop( dockable );
         }
      }

      frontend.save( layoutKey );

      XElement element = new XElement( strings[ 2 ] );
      FileOutputStream fos = null;
      try
      {
         fos = new FileOutputStream( layoutFile );
         frontend.writeXML( element );
         XIO.writeUTF( element, fos );
      }
      finally
      {
         if( fos != null )
            fos.close();
      }
   }


   /**
    * Sets the dock station where common view elements are docked.
    * 
    * @param splitStation
    *           A {@link SplitDockStation} instance.
    */
   public static void setSplitStation( SplitDockStation splitStation )
   {
      DockLayout.splitStation = splitStation;
   }


   /**
    * Sets the title for a specified {@link DefaultDockable}.
    * 
    * @param dockable
    *           The corresponding {@link DefaultDockable}.
    * @param title
    *           The title to be used.
    */
   public static void setDockableTitle( DefaultDockable dockable, String title )
   {
      SwingUtilities.invokeLater( new TabTitleUpdater( dockable, title ) );
   }


   /**
    * Applies colors to the framework.
    * 
    * @param manager
    *           A {@link ColorManager} instance.
    */
   public static void applyColors( ColorManager manager )
   {
      {
         Color burgundy = new Color( 145, 109, 116 );
         Color rosyBrown = new Color( 208, 184, 189 );
         Color smokyBrown = new Color( 145, 109, 116 );
         Color paleBurgundy = new Color( 184, 0, 67 );
         Color richBurgundy = new Color( 97, 0, 35 );
         Color reddishBurgundy = new Color( 184, 0, 67 );
         Color tabBurgundy = new Color( 224, 0, 84 );
         Color white = Color.white;

         manager.put( Priority.CLIENT, strings[ 19 ], paleBurgundy );
         manager.put( Priority.CLIENT, strings[ 8 ], richBurgundy );
         manager.put( Priority.CLIENT, strings[ 10 ], burgundy );
         manager.put( Priority.CLIENT, strings[ 11 ], smokyBrown );
         manager.put( Priority.CLIENT, strings[ 15 ], rosyBrown );
         manager.put( Priority.CLIENT, strings[ 14 ], rosyBrown );
         manager.put( Priority.CLIENT, strings[ 13 ], burgundy );
         manager.put( Priority.CLIENT, strings[ 9 ], smokyBrown );

         manager.put( Priority.CLIENT, strings[ 18 ], white );
         manager.put( Priority.CLIENT, strings[ 5 ], white );
         manager.put( Priority.CLIENT, strings[ 4 ], white );
         manager.put( Priority.CLIENT, strings[ 7 ], white );
         manager.put( Priority.CLIENT, strings[ 6 ], burgundy );

         manager.put( Priority.CLIENT, strings[ 12 ], richBurgundy );
         manager.put( Priority.CLIENT, strings[ 16 ], paleBurgundy );
         manager.put( Priority.CLIENT, strings[ 17 ], reddishBurgundy );
         manager.put( Priority.CLIENT, strings[ 21 ], tabBurgundy );

         manager.put( Priority.CLIENT, strings[ 20 ], white );
         manager.put( Priority.CLIENT, strings[ 3 ], white );
      }
   }


   /**
    * Loads the previous layout from the layout file.
    * 
    * @param frontend
    *           {@link DockFrontend} instance.
    * @param views
    *           A set of {@link Dockable} instances for the known views.
    * 
    * @throws IOException
    * @throws AppException4
    */
   public static void loadLayout( DockFrontend frontend, Set< Dockable > views ) throws IOException
   {
      FileInputStream fis = null;
      try
      {
         frontend.addRoot( rootName, flapStation );

         fis = new FileInputStream( layoutFile );
         XElement element = XIO.readUTF( fis );

         String layout = element.toString();
         for( Dockable dockable : views )
         {
            String name = frontend.getNameOf( dockable );
            if( layout.indexOf( name ) == -1 )
            {
               throw new AppException4( strings[ 0 ] );
            }
         }

         frontend.readXML( element );
         frontend.getSetting( false );

         // Remove dockables that are not among the known views.
         for( Dockable dockable : frontend.listDockables() )
         {
            if( !views.contains( dockable ) )
            {
               DockStation station = dockable.getDockParent();
               if( station != null )
               {
                  station.drag( dockable );
               }
            }
         }

         // Empty the flap station.
         while( flapStation.getDockableCount() > 0 )
         {
            flapStation.drag( flapStation.getDockable( 0 ) );
         }

      }
      finally
      {
         if( fis != null )
            fis.close();
      }
   }


   private DockLayout()
   {
      throw new UnsupportedOperationException( strings[ 1 ] );
   }


   private static FlapDockStation flapStation = new FlapDockStation();

   static SplitDockStation splitStation;

   private static final String rootName;

   private static final String[] strings;

   static
   {
      rootName = decode( decode( "" ) );
      String[] array = new String[ 22 ];
      array[ 0 ] = decode( decode( "" ) );
      array[ 1 ] = decode( decode( "" ) );
      array[ 2 ] = decode( decode( "" ) );
      array[ 3 ] = decode( decode( "" ) );
      array[ 4 ] = decode( decode( "" ) );
      array[ 5 ] = decode( decode( "" ) );
      array[ 6 ] = decode( decode( "" ) );
      array[ 7 ] = decode( decode( "" ) );
      array[ 8 ] = decode( decode( "" ) );
      array[ 9 ] = decode( decode( "" ) );
      array[ 10 ] = decode( decode( "" ) );
      array[ 11 ] = decode( decode( "" ) );
      array[ 12 ] = decode( decode( "" ) );
      array[ 13 ] = decode( decode( "" ) );
      array[ 14 ] = decode( decode( "" ) );
      array[ 15 ] = decode( decode( "" ) );
      array[ 16 ] = decode( decode( "" ) );
      array[ 17 ] = decode( decode( "" ) );
      array[ 18 ] = decode( decode( "" ) );
      array[ 19 ] = decode( decode( "" ) );
      array[ 20 ] = decode( decode( "" ) );
      array[ 21 ] = decode( decode( "" ) );
      strings = array;
      layoutFile =
         new File( System.getProperties().getProperty( decode( decode( "" ) ) ), decode( decode( "" ) ) );
   }


   private static char[] decode( final String s )
   {
      final char[] chars = s.toCharArray();
      if(chars.length == 1)
      {
         chars[ 0 ] = (char) ( chars[ 0 ] ^ 69 );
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
               key = 25;
               break;
            }
            case 1:
            {
               key = 29;
               break;
            }
            case 2:
            {
               key = 122;
               break;
            }
            case 3:
            {
               key = 125;
               break;
            }
            default:
            {
               key = 69;
               break;
            }
         }
         chars[ i ] = (char) ( c ^ key );
      }
      return new String( chars ).intern();
   }

}
