package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Indicates that the descriptor maps to a proxy decorator for an object of the
 * same type.
 */
@ValueAnnotation(AnnotationKind.DECORATOR)
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
@Documented
public @interface DecoratorAnnotation {
}
