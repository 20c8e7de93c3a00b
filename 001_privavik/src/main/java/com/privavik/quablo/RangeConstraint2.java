/*
 * Field annotation kept at runtime that carries a required integer min and max, with bound
 * defaulting to INCLUSIVE. It is tagged as a CONSTRAINT kind and names AnnotationConverterRegistry
 * as its dispatch handler.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValueAnnotation(AnnotationKind.CONSTRAINT)
@Dispatch(handler = AnnotationConverterRegistry.class)
@Retention(
        RetentionPolicy.RUNTIME)
@Target(
        { java.lang.annotation.ElementType.FIELD })
@Documented
public @interface RangeConstraint2 {

    BoundMode bound() default BoundMode.INCLUSIVE;

    int min();

    int max();
}
