/*
 * Calls a public method by name through reflection. The method is looked up on the object's
 * runtime class, or on a class loaded by name through the current thread's context class loader.
 * Checked reflection failures are rethrown as RuntimeException. For an exception thrown by the
 * target method itself, only its cause is wrapped.
 */
package com.privavik;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionInvoker {
  public static final <R> R invokeMethod(final Object object, final String methodName,
      final Class[] parameterTypes, final Object... args) {
    // object must be non-null here because its class is read; invokeOnClass accepts a null object
    // for static methods.
    return invokeMethodOn(object, object.getClass(), methodName, parameterTypes, args);
  }

  public static final <R> R invokeOnClass(Object object, String className, String methodName,
      Class[] parameterTypes, Object... args) {
    try {
      Class<?> clazz = Class.forName(className, true,
          Thread.currentThread().getContextClassLoader());
      return invokeMethodOn(object, clazz, methodName, parameterTypes, args);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static final <R> R invokeMethodOn(Object object, Class clazz, String methodName,
      Class[] parameterTypes, Object... args) {
    try {
      // getMethod finds only public methods, inherited ones included, whose parameter types match
      // parameterTypes exactly.
      Method m = clazz.getMethod(methodName, parameterTypes);
      m.setAccessible(true);
      // Unchecked cast: a wrong R fails with ClassCastException at the caller's assignment, not
      // here.
      R result = (R) m.invoke(object, args);
      return result;
    } catch (NoSuchMethodException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }

  private ReflectionInvoker() {
  }
}
