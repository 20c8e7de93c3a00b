/*
 * Runtime-retained field annotation, tagged as a DECORATOR value annotation, whose single element
 * names the TypeMarker subclass to use for the annotated field.
 */
package com.privavik.quablo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Associates a field with a decorator class.
 */
@ValueAnnotation(AnnotationKind.DECORATOR)
@Target(ElementType.FIELD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DecoratorBinding {
	Class<? extends TypeMarker> editorType();
}
