/*
 * A field annotation kept at runtime that carries an integer limit and a bound mode, and names
 * AnnotationRuleFactory as its dispatch handler.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValueAnnotation(AnnotationKind.CONSTRAINT)
@Dispatch(handler = AnnotationRuleFactory.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface Constrained {

   BoundMode mode() default BoundMode.INCLUSIVE;

   /**
    * The limit has no default, so every use of the annotation must set it.
    */
   int limit();

}
