/*
 * Computes, for a TreeItem subclass, a name-to-descriptor map that Reflection.buildFieldMap builds
 * from fields with CONSTRAINT annotations, shaped as a Computable keyed by class.
 */
package com.privavik.quablo;

import com.privavik.Computable;

import java.util.Map;

class ConstraintLoader implements Computable<Class<? extends TreeItem>,
Map<String, Descriptor2>> {
	@Override
	public Map<String, Descriptor2> compute(Class<? extends TreeItem> key)
			throws InterruptedException {
		return Reflection.buildFieldMap(key, AnnotationKind.CONSTRAINT);
	}

}
