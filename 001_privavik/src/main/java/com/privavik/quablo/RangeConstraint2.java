package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationCategory(
        value = AnnotationKind.CONSTRAINT)
@ProcessedBy(
        value = AnnotationConverterRegistry.class)
@Retention(
        RetentionPolicy.RUNTIME)
@Target(
        { java.lang.annotation.ElementType.FIELD })
@Documented
public @interface RangeConstraint2 {

    Bound bound() default Bound.INCLUSIVE;

    int min();

    int max();
}
