/*
 * Runtime-visible field annotation carrying a required description text; its meta-annotations mark
 * it as a DESCRIPTOR value annotation whose checks go to DefaultAnnotationChecker.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@ValueAnnotation(AnnotationKind.DESCRIPTOR)
@Dispatch(handler = DefaultAnnotationChecker.class)
@Documented
public @interface DescribedField {
	String description();
}
