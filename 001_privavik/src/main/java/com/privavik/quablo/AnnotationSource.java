/*
 * Reports which annotation types a source handles and resolves an annotation on a TreeItem subtype
 * into a Marker.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;
import java.util.Collection;

public interface AnnotationSource {
    Collection<Class<? extends Annotation>> getAnnotationTypes();

    boolean hasAnnotation(Class<? extends Annotation> annotationType);

    Marker resolveAnnotation(Class<? extends TreeItem> entityType, Annotation annotation);
}
