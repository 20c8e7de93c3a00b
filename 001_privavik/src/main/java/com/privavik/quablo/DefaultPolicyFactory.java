/*
 * Checker bound to the Constraint annotation whose binding step always returns a new
 * NonBlankValidator, ignoring the class and annotation passed in.
 */
package com.privavik.quablo;

import java.lang.annotation.Annotation;

public final class DefaultPolicyFactory extends AnnotationChecker {

	public DefaultPolicyFactory() {
		super(Constraint.class);
	}

	@Override
	protected NamedElement bindImpl(Class<? extends TreeItem> someClass, Annotation someAnnotation) {
		return new NonBlankValidator();
	}

}
