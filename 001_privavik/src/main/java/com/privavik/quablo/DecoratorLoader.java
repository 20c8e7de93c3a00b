/*
 * Computes the string-keyed map of decorator-kind field descriptors for a TreeItem subclass,
 * handing the whole job to Reflection.buildFieldMap.
 */
package com.privavik.quablo;

import com.privavik.Computable;

import java.util.Map;

class DecoratorLoader
implements Computable<Class<? extends TreeItem>, Map<String, Descriptor2>> {
@Override
public Map<String, Descriptor2> compute(Class<? extends TreeItem> domainClass) throws InterruptedException {
	return Reflection.buildFieldMap(domainClass, AnnotationKind.DECORATOR);
}
}
