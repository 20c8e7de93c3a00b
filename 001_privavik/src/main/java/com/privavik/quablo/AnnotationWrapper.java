/*
 * Immutable pairing of an annotation with a class token, handed out through AnnotationHolder.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

final class AnnotationWrapper<A extends Annotation> implements AnnotationHolder<A> {

   private final A annotation;
   private final Class<? extends Annotation> annotationType;

   AnnotationWrapper(final A a, final Class<? extends Annotation> annotationType) {
      this.annotation = a;
      this.annotationType = annotationType;
   }

   @Override
   public A getAnnotation() {
      return annotation;
   }

   @Override
   @SuppressWarnings("unchecked")
   public Class<A> getAnnotationType() {
      // The constructor accepts any annotation class, so this unchecked cast yields the right
      // Class<A> only when callers passed the type of the stored annotation.
      return (Class<A>) annotationType;
   }

}
