/*
 * Exposes an annotation instance together with its annotation Class, as a Marker.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

public interface AnnotationHolder<A extends Annotation> extends Marker {

   A getAnnotation();

   Class<A> getAnnotationType();

}
