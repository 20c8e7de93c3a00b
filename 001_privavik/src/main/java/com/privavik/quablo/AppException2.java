/*
 * Abstract unchecked base exception whose four constructors pass message and cause straight to
 * RuntimeException, so subclasses need no throws clauses.
 */
package com.privavik.quablo;

public abstract class AppException2 extends RuntimeException {
   private static final long serialVersionUID = 6473685369631593503L;

   public AppException2() {
      super();
   }

   public AppException2(String message) {
      super(message);
   }

   public AppException2(String string, Throwable ex) {
      super(string, ex);
   }

   public AppException2(Throwable ex) {
      super(ex);
   }
}
