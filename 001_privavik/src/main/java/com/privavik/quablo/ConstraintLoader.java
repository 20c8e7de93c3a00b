package com.privavik.quablo;

import com.privavik.Computable;

import java.util.Map;

class ConstraintLoader implements Computable<Class<? extends Entity>,
Map<String, Descriptor2>> {
	@Override
	public Map<String, Descriptor2> compute(Class<? extends Entity> key)
			throws InterruptedException {
		return AnnotationScanner.buildFieldMap(key, AnnotationKind.CONSTRAINT);
	}

}
