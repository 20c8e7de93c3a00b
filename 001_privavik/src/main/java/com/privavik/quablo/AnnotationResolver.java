/*
 * Finds the AnnotationSource for an annotation type by delegating to the static AnnotationRegistry
 * lookup, and adds no state of its own.
 */
package com.privavik.quablo;

import com.privavik.Computable;

import java.lang.annotation.Annotation;

class AnnotationResolver implements Computable<Class<? extends Annotation>, AnnotationSource> {

	@Override
	public AnnotationSource compute(Class<? extends Annotation> annotationType) throws InterruptedException {
		AnnotationSource validator = AnnotationRegistry.resolve(annotationType);
		return validator;
	}
}
