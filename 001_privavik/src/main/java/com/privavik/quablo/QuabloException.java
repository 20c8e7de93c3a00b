package com.privavik.quablo;

/**
 * An exception for the application.
 * 
 */
public class QuabloException extends AppException2
{

   /** Serial version UID. */
   private static final long serialVersionUID = 4483353395921704058L;


   /**
    * Creates an exception instance for the application.
    */
   public QuabloException()
   {
      super();
   }


   /**
    * Creates an exception instance for the application.
    * 
    * @param message
    *           A message.
    */
   public QuabloException( String message )
   {
      super( message );
   }


   /**
    * Creates an exception instance for the application.
    * 
    * @param message
    *           A message.
    * @param cause
    *           A {@link Throwable} cause.
    */
   public QuabloException( String message, Throwable cause )
   {
      super( message, cause );
   }


   /**
    * Creates an exception instance for the application.
    * 
    * @param cause
    *           A {@link Throwable} cause.
    */
   public QuabloException( Throwable cause )
   {
      super( cause );
   }

}
