/*
 * Runtime field annotation that sets a numeric interval for a field's value and is dispatched
 * through AnnotationConverterRegistry. Both ends must be given; the bound mode defaults to
 * inclusive.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Defines a numerical domain for a field value, as an interval.
 */
@ValueAnnotation(AnnotationKind.CONSTRAINT)
@Dispatch(handler = AnnotationConverterRegistry.class)
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
@Documented
public @interface RangeConstraint {

    double minimum();

    double maximum();

    BoundMode boundType() default BoundMode.INCLUSIVE;
}
