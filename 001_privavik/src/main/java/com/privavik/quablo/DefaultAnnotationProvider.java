/*
 * Annotation checker set up for ConstraintField that binds every element to a new NumberValidator,
 * whatever its type or annotation.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

/**
 * The Class DefaultAnnotationProvider.
 */
public final class DefaultAnnotationProvider extends AnnotationChecker {

	public DefaultAnnotationProvider() {
		super(ConstraintField.class);
	}

	@Override
	protected NamedElement bindImpl(Class<? extends TreeItem> type, Annotation currentAnnotation) {
		return new NumberValidator();
	}
}
